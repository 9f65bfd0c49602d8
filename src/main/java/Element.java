import java.util.Random;

/*
 * Représente un élément musical dans une partition (note ou silence). Il renferme 
 * la position (temporelle) de l'élément dans la partition, sa durée et son type.
 * Les positions et les durées sont exprimées dans une résolution en double-croche.
 */
public class Element {
	/**
	 * Position and duree are counted in double-croche steps, so an element ends at step position +
	 * duree.
	 */
	private int position;
	private int type;
	private int duree;

	// Types possibles d'un élément (notes)
	public final static int DO1 =	0;
	public final static int DOD1 =	1;
	public final static int RE1 =	2;
	public final static int RED1 =	3;
	public final static int MI1 = 	4;
	public final static int FA1 =	5;
	public final static int FAD1 =	6;
	public final static int SOL1 =	7;
	public final static int SOLD1 =	8;
	public final static int LA1 =	9;
	public final static int LAD1 = 10;
	public final static int SI1 = 11;
	public final static int DO2 = 12;
	public final static int DOD2 = 13;
	public final static int RE2 = 14;
	public final static int RED2 = 15;
	public final static int MI2 = 16;
	public final static int FA2 = 17;
	public final static int FAD2 = 18;
	public final static int SOL2 = 19;
	public final static int SOLD2 = 20;
	public final static int LA2 = 21;
	public final static int LAD2 = 22;
	public final static int SI2 = 23;
	public final static int DO3 = 24;
	public final static int DOD3 = 25;
	public final static int RE3 = 26;
	public final static int RED3 = 27;
	public final static int MI3 = 28;
	public final static int FA3 = 29;
	public final static int FAD3 = 30;
	public final static int SOL3 = 31;
	public final static int SOLD3 = 32;
	public final static int LA3 = 33;
	public final static int LAD3 = 34;
	public final static int SI3 = 35;
	public final static int DO4 = 36;
	public final static int DOD4 = 37;
	public final static int RE4 = 38;
	public final static int RED4 = 39;
	public final static int MI4 = 40;
	public final static int FA4 = 41;
	public final static int FAD4 = 42;
	public final static int SOL4 = 43;
	public final static int SOLD4 = 44;
	public final static int LA4 = 45;
	public final static int LAD4 = 46;
	public final static int SI4 = 47;
	public final static int NB_NOTES = 48;
	public final static int SILENCE = -1;
	
	/**
	 * Durations in double-croche units. For example, a NOIRE lasts 4 steps and a BLANCHE lasts 8.
	 */
	public final static int DOUBLE_CROCHE = 1;
	public final static int CROCHE = 2;
	public final static int NOIRE = 4;
	public final static int BLANCHE = 8;
	
	// Nombre de demis-tons entre la note DO1 et la note DO0 en système MIDI
	public final static int OFFSET_TO_MIDI = 36; 
	
	public Element(int position, int duree, int type) {
		this.position = position;
		this.type = type;
		this.duree = duree;
	}
	
	public int getPosition() {
		return position;
	}

	public int getType() {
		return type;
	}

	public int getDuree() {
		return duree;
	}
	
	/*
	 * Retourne une note aléatoire
	 */
	public static int noteAleatoire() {
		// The result is in 0..NB_NOTES-1, so it is never SILENCE.
		Random rand = new Random();
		return rand.nextInt(NB_NOTES);	
	}
	
	/*
	 * Retourne une note aléatoire différente de la note donnée, à moins d'une
	 * octave de celle-ci si les sauts d'octave ne sont pas permis
	 */
	public static int noteAleatoire(int note, boolean sauts_octave) {
		int lim_deb = 0;
		int lim_fin = NB_NOTES - 1;
		if (!sauts_octave) {
			// A window of 11 semitones on each side keeps the result under an octave away. At the
			// ends of the range, the window is clipped to 0..NB_NOTES-1.
			lim_deb = Math.max(0, note - 11);
			lim_fin = Math.min(NB_NOTES - 1, note + 11);
		} 
		
		Random rand = new Random();
		// nextInt draws lim_deb..lim_fin-1. Shifting every value >= note up by one then covers
		// lim_deb..lim_fin without note. For example, note 5 without octave jumps gives window
		// 0..16, nextInt(16) gives 0..15, and the result is any of 0..16 except 5.
		int result = lim_deb + rand.nextInt(lim_fin - lim_deb);
		if (result >= note)
			result++;
		return result;
	}
	
}
