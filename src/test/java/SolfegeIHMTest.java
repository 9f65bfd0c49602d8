/*
 * Runs the Swing interface end to end: launches main, finds the SolfegeIHM frame, clicks Générer
 * then Jouer, and waits on the console text area of the frame's first owned window. It then checks
 * the exact text the dictation wrote there.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SolfegeIHMTest {

	/*
	 * Premier composant visible de la classe donnée (et du texte donné, pour un bouton)
	 */
	private static Component trouver(Container parent, Class<?> classe, String texte) {
		// The search is depth-first and returns the first showing match; a non-null texte casts
		// the match to AbstractButton, so a text may be given only with a button class.
		for (Component c : parent.getComponents()) {
			if (classe.isInstance(c) && c.isShowing()
					&& (texte == null || texte.equals(((AbstractButton) c).getText())))
				return c;
			if (c instanceof Container) {
				Component trouve = trouver((Container) c, classe, texte);
				if (trouve != null)
					return trouve;
			}
		}
		return null;
	}

	@Test
	public void dicteeJoueeJusquaLaFin() throws Exception {
		SolfegeIHM.main(new String[0]);
		final SolfegeIHM[] ihm = new SolfegeIHM[1];
		// invokeAndWait runs the frame lookup and the clicks on the event thread and waits until
		// they finish, so ihm[0] is set before the console is read.
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof SolfegeIHM)
					ihm[0] = (SolfegeIHM) f;
			((AbstractButton) trouver(ihm[0], AbstractButton.class, "Générer")).doClick();
			((AbstractButton) trouver(ihm[0], AbstractButton.class, "Jouer")).doClick();
		});
		JTextArea console = (JTextArea) trouver(ihm[0].getOwnedWindows()[0], JTextArea.class, null);
		// Polls up to 100 times at 100 ms, about 10 s, then requires the console to hold exactly
		// these two lines.
		for (int i = 0; i < 100 && !console.getText().contains("Partition finie"); i++)
			Thread.sleep(100);
		assertEquals("Lecture de la partition\nPartition finie\n", console.getText());
	}
}
