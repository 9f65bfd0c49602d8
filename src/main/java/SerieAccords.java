/**
 * Groups a chord array with two integer timings, all stored as given and never changed. The getter
 * hands back the same array reference, so edits made through it reach this object.
 */
public class SerieAccords {
	private Accord[] accords;
	private int tps_attente;
	private int tps_notes_gardees;
	public static final int NOTES_PIQUEES = -1;
	
	public SerieAccords (
			Accord[] accords,
			int tps_attente,
			int tps_notes_gardees) {
		this.accords = accords;
		this.tps_attente = tps_attente;
		this.tps_notes_gardees = tps_notes_gardees;
	}
	
	public Accord[] getAccords() { return accords; }
	public int getTpsAttente() { return tps_attente; }
	public int getTpsNotesGardees() { return tps_notes_gardees; }
	
}
