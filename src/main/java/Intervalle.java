/** Classe Intervalle
  */
public class Intervalle
{
    /** notes (indices des éléments, 0=do1, 1=do#1,...)
      */
    private int note1;
    /**
     * Uses the same indexing as note1, and may lie below it, since toString only uses the distance
     * between the two.
     */
    private int note2;

    /** style
      */
    private int style;

    /** styles
      */
    public static final int STYLE_HARMONIQUE = 0;
    /**
     * ReconnaissanceIntervalles turns STYLE_ALEATOIRE into 0 or 1 before it builds each interval.
     */
    public static final int STYLE_MELODIQUE = 1;
    public static final int STYLE_ALEATOIRE = 2;

    /** Noms des intervalles, de 1 à 11 demi-tons
      */
    private static final String[] noms_intervalle = { "Seconde mineure",
                                                      "Seconde majeure",
                                                      "Tierce mineure",
                                                      "Tierce majeure",
                                                      "Quarte juste",
                                                      "Triton",
                                                      "Quinte juste",
                                                      "Sixte mineure",
                                                      "Sixte majeure",
                                                      "Septième mineure",
                                                      "Septième majeure" };

    /** Constructeur
      */
    public Intervalle( int note1,
                       int note2,
                       int style )
    {
        // Values are stored as given, with no range check.
        this.note1 = note1;
        this.note2 = note2;
        this.style = style;
    }

    /** Accesseurs
      */
    public int getNote1()
    {
        return note1;
    }
    public int getNote2()
    {
        return note2;
    }
    public int getStyle()
    {
        return style;
    }

    /** Conversion sous forme de String
      */
    public String toString()
    {
        // Picks the name from the absolute distance in semitones: note1=0 and note2=7 give index
        // 6, "Quinte juste". The distance must be 1 to 11; equal notes, or notes an octave or more
        // apart, fall outside the array and throw.
        return noms_intervalle[ Math.abs( note2-note1 )-1 ];
    }
}
