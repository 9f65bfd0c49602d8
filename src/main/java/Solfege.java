/*
 * Regroupe les structures de données des différents exercices de solfège.
 */
public class Solfege {
	/**
	 * Each exercise object is created once, together with its Solfege, and nothing in this class
	 * replaces it.
	 */
	private DicteeNotes dictee_notes = new DicteeNotes();
	private ReconnaissanceIntervalles reconnaissance_intervalles = new ReconnaissanceIntervalles();
	private DicteeAgregats dictee_agregats = new DicteeAgregats();
	private ReconnaissanceAccords reconnaissance_accords = new ReconnaissanceAccords();

	/**
	 * So every call to these getters returns that same instance, and an exercise keeps its state
	 * between calls.
	 */
	public DicteeNotes getDicteeNotes() {
		return dictee_notes;
	}
	
	public ReconnaissanceIntervalles getReconnaissanceIntervalles() {
		return reconnaissance_intervalles;
	}
	
	public DicteeAgregats getDicteeAgregats() {
		return dictee_agregats;
	}
	
	public ReconnaissanceAccords getReconnaissanceAccords() {
		return reconnaissance_accords;
	}
}
