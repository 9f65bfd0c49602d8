/**
 * Event with no data beyond its MIDI_INDISPONIBLE type tag.
 */
public class EvenementMidiIndisponible extends EvenementMusique {

	public EvenementMidiIndisponible() {
		super(EvenementMusique.MIDI_INDISPONIBLE);
	}
}
