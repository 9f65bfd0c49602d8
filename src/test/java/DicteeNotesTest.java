/*
 * Tests note dictation through the events that Ecouteur queues as strings. Generation must give
 * the requested voices and notes, laid end to end, each a leap of 1 to 11 semitones from the
 * previous one. Playback timing, the reference A, the drawing width, the empty case, pause and
 * stop followed by relaunch are each checked against that queue.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DicteeNotesTest {
	/**
	 * Ecouteur stores each plain event as its type concatenated to "", so the expected strings are
	 * built the same way.
	 */
	private static final String LUE = "" + EvenementMusique.PARTITION_LUE;
	private static final String FINIE = "" + EvenementMusique.PARTITION_FINIE;

	@Test
	public void dicteeGenereeJoueeEtDessinee() throws Exception {
		DicteeNotes dictee = new DicteeNotes();
		Ecouteur ecouteur = new Ecouteur();
		dictee.ajouterControleur(ecouteur);

		dictee.genererDictee(8, 2, false);
		Partition partition = dictee.getPartition();
		assertEquals(2, partition.getNbVoies());
		for (Voie voie : partition.getVoies()) {
			assertEquals(8, voie.getNbNotes());
			// The first note of each voice is measured against DO3, so its leap is also bounded by
			// 1 to 11 semitones.
			int precedente = Element.DO3;
			int position = 0;
			for (Voie.Iterateur it = voie.iterateur(); it.elementDisponible(); it.elementSuivant()) {
				Element e = it.elementCourant();
				// Positions must be contiguous: durations 4 then 2 would give positions 0, 4, then
				// 6.
				assertEquals(position, e.getPosition());
				int ecart = Math.abs(e.getType() - precedente);
				assertTrue(ecart >= 1 && ecart <= 11);
				precedente = e.getType();
				position += e.getDuree();
			}
			// The voice length must equal the sum of all its durations.
			assertEquals(position, voie.getLongueur());
		}

		// 8 noires à 240 : environ 2 s
		dictee.jouerDictee(Ecouteur.instrument(), 240);
		assertEquals(LUE, ecouteur.suivant(5000));
		// Timing starts only once LUE has arrived, so the measure covers playback alone; the 1500
		// to 3500 ms bounds leave slack around the expected 2 s.
		long debut = System.currentTimeMillis();
		assertEquals(FINIE, ecouteur.suivant(5000));
		long duree = System.currentTimeMillis() - debut;
		assertTrue("durée " + duree, duree > 1500 && duree < 3500);

		// le LA de référence
		dictee.jouerLa(Ecouteur.instrument(), 240);
		assertEquals(LUE, ecouteur.suivant(5000));
		assertEquals(FINIE, ecouteur.suivant(5000));

		DessineurPartition dessineur = new DessineurPartition(partition);
		// The expected width is 32 per note for 8 notes plus 60, that is 316.
		assertEquals(8 * 32 + 60, dessineur.getPreferredSize().width);
	}

	@Test
	public void pasDePartition() throws Exception {
		DicteeNotes dictee = new DicteeNotes();
		Ecouteur ecouteur = new Ecouteur();
		dictee.ajouterControleur(ecouteur);
		dictee.jouerDictee(Ecouteur.instrument(), 240);
		// suivant(0) does not wait, so PAS_DE_PARTITION must be queued before jouerDictee returns.
		assertEquals("" + EvenementMusique.PAS_DE_PARTITION, ecouteur.suivant(0));
	}

	@Test
	public void pauseEtReprise() throws Exception {
		DicteeNotes dictee = new DicteeNotes();
		Ecouteur ecouteur = new Ecouteur();
		dictee.ajouterControleur(ecouteur);
		dictee.genererDictee(8, 1, false);
		dictee.jouerDictee(Ecouteur.instrument(), 240);
		assertEquals(LUE, ecouteur.suivant(5000));
		// After 500 ms the pause lands in mid-playback.
		Thread.sleep(500);
		dictee.suspendreLecture();
		// No event may arrive in 3 s while suspended; the second suspendreLecture call must resume
		// playback so that FINIE still comes.
		assertNull(ecouteur.suivant(3000));
		dictee.suspendreLecture();
		assertEquals(FINIE, ecouteur.suivant(3000));
	}

	@Test
	public void arretPuisRelance() throws Exception {
		DicteeNotes dictee = new DicteeNotes();
		Ecouteur ecouteur = new Ecouteur();
		dictee.ajouterControleur(ecouteur);
		dictee.genererDictee(2, 1, false);
		dictee.jouerDictee(Ecouteur.instrument(), 60);
		assertEquals(LUE, ecouteur.suivant(5000));

		// l'ancien thread dort encore (un pas dure 250 ms) : seule la nouvelle lecture doit finir
		dictee.arreterLecture();
		dictee.jouerDictee(Ecouteur.instrument(), 60);
		// compter reads until 3 s pass with no event, so a late FINIE from the stopped reading
		// would make the count 2.
		assertEquals(1, ecouteur.compter(FINIE, 3000));
	}
}
