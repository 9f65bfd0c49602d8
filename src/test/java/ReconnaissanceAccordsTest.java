/*
 * Tests chord series through Ecouteur's queue. A series played before generation must report none.
 * Generated chords must have ids allowed by the type mask and notes in range. A two-chord series
 * must give its events in order. Stopping and relaunching must not duplicate events, and arpeggios
 * must be ordered in both directions.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ReconnaissanceAccordsTest {

	@Test
	public void serieGenereeEtJouee() throws Exception {
		ReconnaissanceAccords reconnaissance = new ReconnaissanceAccords();
		Ecouteur ecouteur = new Ecouteur();
		reconnaissance.ajouterControleur(ecouteur);

		reconnaissance.jouerSerie(Ecouteur.instrument());
		// suivant(0) does not wait, so PAS_DE_SERIE must already be queued when jouerSerie
		// returns.
		assertEquals("" + EvenementSerieAccords.PAS_DE_SERIE, ecouteur.suivant(0));

		// 7e d'espèce : l'accord le plus large (11 demi-tons)
		List<Integer> ids = Arrays.asList(11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25);
		// 300 random chords make high basses likely; since genererSerie draws the bass below
		// NB_NOTES-11, even the widest chord must keep every note under NB_NOTES.
		reconnaissance.genererSerie(300, Accord.TYPE_7_ESPECE | Accord.TYPE_5_DIMINUEE,
				Accord.STYLE_PLAQUE, Accord.STYLE_ARPEGE_MONTANT, 4, 0, 1);
		for (Accord accord : reconnaissance.getSerie().getAccords()) {
			assertTrue(ids.contains(accord.getId()));
			for (int note : accord.getNotes())
				assertTrue(note >= 0 && note < Element.NB_NOTES);
		}

		reconnaissance.genererSerie(2, Accord.TYPE_PARFAIT, Accord.STYLE_PLAQUE,
				Accord.STYLE_ARPEGE_MONTANT, 3, 0, 1);
		reconnaissance.jouerSerie(Ecouteur.instrument());
		assertEquals("" + EvenementSerieAccords.SERIE_LUE, ecouteur.suivant(5000));
		for (int i = 1; i <= 2; i++) {
			// Each ACCORD_LU carries its number and the total, which Ecouteur writes as "type
			// num/nb", e.g. "type 1/2"; ACCORD_FINI carries neither.
			assertEquals(EvenementSerieAccords.ACCORD_LU + " " + i + "/2", ecouteur.suivant(5000));
			assertEquals("" + EvenementSerieAccords.ACCORD_FINI, ecouteur.suivant(5000));
		}
		assertEquals("" + EvenementSerieAccords.SERIE_FINIE, ecouteur.suivant(5000));
	}

	@Test
	public void arretPuisRelance() throws Exception {
		ReconnaissanceAccords reconnaissance = new ReconnaissanceAccords();
		Ecouteur ecouteur = new Ecouteur();
		reconnaissance.ajouterControleur(ecouteur);
		reconnaissance.genererSerie(2, Accord.TYPE_PARFAIT, Accord.STYLE_PLAQUE,
				Accord.STYLE_ARPEGE_MONTANT, 3, 0, 1);
		reconnaissance.jouerSerie(Ecouteur.instrument());
		assertEquals("" + EvenementSerieAccords.SERIE_LUE, ecouteur.suivant(5000));
		assertEquals(EvenementSerieAccords.ACCORD_LU + " 1/2", ecouteur.suivant(5000));

		// l'ancien thread dort encore : seule la nouvelle lecture doit continuer
		reconnaissance.arreterLecture();
		reconnaissance.jouerSerie(Ecouteur.instrument());
		// compter waits for 3 s of silence, so a second "2/2" from the stopped reading would make
		// the count 2.
		assertEquals(1, ecouteur.compter(EvenementSerieAccords.ACCORD_LU + " 2/2", 3000));
	}

	@Test
	public void ordreDesArpeges() {
		// Every available chord must list its notes in strictly increasing order.
		for (Accord montant : Accord.getAvailableAccords()) {
			int[] notes = montant.getNotes();
			for (int i = 1; i < notes.length; i++)
				assertTrue(montant.toString(), notes[i] > notes[i - 1]);

			// Rebuilt with STYLE_ARPEGE_DESCENDANT, the first note must stay the lowest; every
			// later note must be lower than the one before it yet still above the first.
			notes = new Accord(montant.getId(), Accord.STYLE_ARPEGE_DESCENDANT, 0, 12).getNotes();
			assertTrue(montant.toString(), notes[1] > notes[0]);
			for (int i = 2; i < notes.length; i++)
				assertTrue(montant.toString(), notes[i] < notes[i - 1] && notes[i] > notes[0]);
		}
	}
}
