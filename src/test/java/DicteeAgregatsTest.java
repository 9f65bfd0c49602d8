/*
 * Checks that an aggregate dictation reports having none before generation, then builds four
 * distinct notes all sounding at position 0, and plays them, expecting the reference A, the
 * aggregate and its end in that order.
 */
import static org.junit.Assert.*;

import java.util.HashSet;

import org.junit.Test;

public class DicteeAgregatsTest {

	@Test
	public void agregatGenereEtJoue() throws Exception {
		DicteeAgregats dictee = new DicteeAgregats();
		Ecouteur ecouteur = new Ecouteur();
		dictee.ajouterControleur(ecouteur);

		dictee.jouerAgregat(Ecouteur.instrument());
		// suivant(0) does not wait, so PAS_D_AGREGAT must already be queued when jouerAgregat
		// returns.
		assertEquals("" + EvenementAgregat.PAS_D_AGREGAT, ecouteur.suivant(0));

		dictee.genererAgregat(4, 1);
		HashSet<Integer> notes = new HashSet<Integer>();
		for (Element note : dictee.getAgregat().getNotes()) {
			assertEquals(0, note.getPosition());
			notes.add(note.getType());
		}
		assertEquals(4, notes.size());

		dictee.jouerAgregat(Ecouteur.instrument());
		assertEquals("" + EvenementAgregat.LA_LU, ecouteur.suivant(5000));
		assertEquals("" + EvenementAgregat.AGREGAT_LU, ecouteur.suivant(5000));
		assertEquals("" + EvenementAgregat.AGREGAT_FINI, ecouteur.suivant(5000));
	}
}
