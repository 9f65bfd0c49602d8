/*
 * Tests interval series through Ecouteur's queue: the empty case, the requested style, the random
 * style, leaps and note range, and the event order with "num/nb" counts. It also checks interval
 * names, and that stopping and relaunching does not duplicate events.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ReconnaissanceIntervallesTest {

	@Test
	public void serieGenereeEtJouee() throws Exception {
		ReconnaissanceIntervalles reconnaissance = new ReconnaissanceIntervalles();
		Ecouteur ecouteur = new Ecouteur();
		reconnaissance.ajouterControleur(ecouteur);

		reconnaissance.jouerSerie(Ecouteur.instrument());
		// suivant(0) does not wait, so PAS_DE_SERIE must be queued before jouerSerie returns.
		assertEquals("" + EvenementSerieIntervalles.PAS_DE_SERIE, ecouteur.suivant(0));

		// With STYLE_MELODIQUE, each of the 20 intervals must keep that style.
		reconnaissance.genererSerie(20, Intervalle.STYLE_MELODIQUE, 0, 100);
		for (Intervalle intervalle : reconnaissance.getSerie().getIntervalles())
			assertEquals(Intervalle.STYLE_MELODIQUE, intervalle.getStyle());

		// STYLE_ALEATOIRE must be resolved for each interval to harmonic or melodic, never kept as
		// is.
		reconnaissance.genererSerie(3, Intervalle.STYLE_ALEATOIRE, 0, 100);
		SerieIntervalles serie = reconnaissance.getSerie();
		assertEquals(3, serie.getIntervalles().length);
		for (Intervalle intervalle : serie.getIntervalles()) {
			int ecart = Math.abs(intervalle.getNote2() - intervalle.getNote1());
			// Each leap must be 1 to 11 semitones, and the notes must lie between 0 and NB_NOTES.
			assertTrue(ecart >= 1 && ecart <= 11);
			assertTrue(intervalle.getNote1() >= 0 && intervalle.getNote2() < Element.NB_NOTES);
			assertTrue(intervalle.getStyle() == Intervalle.STYLE_HARMONIQUE
					|| intervalle.getStyle() == Intervalle.STYLE_MELODIQUE);
		}

		reconnaissance.jouerSerie(Ecouteur.instrument());
		assertEquals("" + EvenementSerieIntervalles.SERIE_LUE, ecouteur.suivant(5000));
		for (int i = 1; i <= 3; i++) {
			// Each INTERVALLE_LU is written "type num/nb", e.g. "type 2/3" for the second of
			// three.
			assertEquals(EvenementSerieIntervalles.INTERVALLE_LU + " " + i + "/3", ecouteur.suivant(5000));
			assertEquals("" + EvenementSerieIntervalles.INTERVALLE_FINI, ecouteur.suivant(5000));
		}
		assertEquals("" + EvenementSerieIntervalles.SERIE_FINIE, ecouteur.suivant(5000));

		assertEquals("Seconde mineure", new Intervalle(Element.DO3, Element.DOD3, 0).toString());
		// SOL3 given before DO3 must still be named a fifth, so the name does not depend on which
		// note comes first.
		assertEquals("Quinte juste", new Intervalle(Element.SOL3, Element.DO3, 0).toString());
		assertEquals("Septième majeure", new Intervalle(Element.DO3, Element.SI3, 0).toString());
	}

	@Test
	public void arretPuisRelance() throws Exception {
		ReconnaissanceIntervalles reconnaissance = new ReconnaissanceIntervalles();
		Ecouteur ecouteur = new Ecouteur();
		reconnaissance.ajouterControleur(ecouteur);
		reconnaissance.genererSerie(2, Intervalle.STYLE_MELODIQUE, 0, 1000);
		reconnaissance.jouerSerie(Ecouteur.instrument());
		assertEquals("" + EvenementSerieIntervalles.SERIE_LUE, ecouteur.suivant(5000));
		assertEquals(EvenementSerieIntervalles.INTERVALLE_LU + " 1/2", ecouteur.suivant(5000));

		// l'ancien thread dort encore : seule la nouvelle lecture doit continuer
		reconnaissance.arreterLecture();
		reconnaissance.jouerSerie(Ecouteur.instrument());
		// compter reads until 3 s of silence, so a "2/2" left over from the stopped reading would
		// make the count 2.
		assertEquals(1, ecouteur.compter(EvenementSerieIntervalles.INTERVALLE_LU + " 2/2", 3000));
	}
}
