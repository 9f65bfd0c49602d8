/*
 * Un objet de type SerieIntervalles représente une série d'intervalles ainsi
 * que le temps d'attente entre deux intervalles et la durée de maintien des
 * notes.
 */
public class SerieIntervalles {
	private Intervalle[] intervalles;
	private int tps_attente;
	private int tps_notes_gardees;
	public static final int NOTES_PIQUEES = -1;
	
	public SerieIntervalles (
			Intervalle[] intervalles,
			int tps_attente,
			int tps_notes_gardees) {
		this.intervalles = intervalles;
		this.tps_attente = tps_attente;
		this.tps_notes_gardees = tps_notes_gardees;
	}
	
	public Intervalle[] getIntervalles() { return intervalles; }
	public int getTpsAttente() { return tps_attente; }
	public int getTpsNotesGardees() { return tps_notes_gardees; }
	
}
