/**
 * Carries one integer code for a chord-series playback event. Negative codes report failures (no
 * MIDI, no series loaded), and codes zero to three mark progress.
 */
public class EvenementSerieAccords {
	private int type;
	
	// Valeurs possibles du type d'un événement
	public static final int MIDI_NON_SUPPORTE = 	-1;
	public static final int PAS_DE_SERIE = 			-2;
	public static final int SERIE_LUE = 			0;
	public static final int ACCORD_LU =				1;
	public static final int ACCORD_FINI =			2;
	public static final int SERIE_FINIE = 			3;

	EvenementSerieAccords(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
	
}
