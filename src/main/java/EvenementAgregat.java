/**
 * Event tagged with one of the integer kinds declared below, two of them negative. The
 * package-private constructor limits creation to classes in the same package.
 */
public class EvenementAgregat {
	private int type;
	
	// Types d'événements possibles
	public static final int MIDI_NON_SUPPORTE = -1;
	public static final int PAS_D_AGREGAT = -2;
	public static final int AGREGAT_LU = 0;
	public static final int AGREGAT_FINI = 1;
	public static final int LA_LU = 2;

	EvenementAgregat(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
	
}
