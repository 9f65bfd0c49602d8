/**
 * Base event whose only data is an integer type from the constants below. Subclasses pass their
 * own constant to this constructor, so callers can dispatch on getType().
 */
public class EvenementMusique {
	private int type;
	
	// Types d'événements musicaux possibles
	public final static int PARTITION_FINIE = 	0;
	public final static int MIDI_INDISPONIBLE = 1;
	public final static int PAS_DE_PARTITION = 	2;
	public final static int NOTE_LUE = 			3;
	public final static int MESSAGE = 			4;
	public final static int PARTITION_LUE = 	6;

	public int getType() {
		return type;
	}
	
	public EvenementMusique(int type) {
		this.type = type;
	}

}
