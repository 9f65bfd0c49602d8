/*
 * Builds a chord as an array of pitch indices above a bass note, either from a given chord id or
 * from an id drawn at random within one chord type. The random constructor first resolves the
 * playing style (block, rising or falling arpeggio), then draws an id from the per-type id tables.
 * Both constructors hand off to buildAccord. It stores id, style and bass, sizes the notes array
 * to at least the id's minimum, writes the fixed intervals, and pads any extra slots by repeating
 * upper notes already built. The getters expose the result, toString maps the id to its display
 * name, and getAvailableAccords builds one rising instance of every id on bass 12.
 */
import java.util.Random;

/** Classe Accord
  */
public class Accord
{
    /** notes de base
      */
    private int basse;
    /**
     * Real length of notes: buildAccord raises the requested count to nb_notes_min[id], so this
     * can be larger than what the caller asked for.
     */
    private int nb_notes;
    
    /** style
      */
    private int style;
    
    /** identifiant de l'accord
      */
    private int id;
    
    /** notes (sous la forme d'un tableau d'indices, 0=do, 1=do#,...)
      */
    private int[] notes;

    /** types d'accords et identifiants
      */
    public static final int TYPE_NONE = 0;
    /**
     * Each type is a distinct power of two (1, 2, 4, 8, 16, 32), so types can be OR-ed into a
     * mask; TYPE_ALL is 15 = 1|2|4|8, covering the parfait, 7e dominante, 7e diminuée and 7e
     * d'espèce types but neither fifth type.
     */
    public static final int TYPE_PARFAIT = 1;
    public static final int TYPE_7_DOMINANTE = 2;
    public static final int TYPE_7_DIMINUEE = 4;
    public static final int TYPE_7_ESPECE = 8;
    public static final int TYPE_5_DIMINUEE = 16;
    public static final int TYPE_5_AUGMENTEE = 32;
    public static final int TYPE_ALL = 15;
    
    /**
     * Ids run from 0 to 26 and are used directly as indices into nb_notes_min and noms_accord and
     * as the case labels in buildAccord, so all three must keep the same order and the same count
     * of 27.
     */
    public static final int ID_ACCORD_PARFAIT_FOND_MINEUR = 0;
    public static final int ID_ACCORD_PARFAIT_FOND_MAJEUR = 1;
    public static final int ID_ACCORD_PARFAIT_1RENV_MINEUR = 2;
    public static final int ID_ACCORD_PARFAIT_1RENV_MAJEUR = 3;
    public static final int ID_ACCORD_PARFAIT_2RENV_MINEUR = 4;
    public static final int ID_ACCORD_PARFAIT_2RENV_MAJEUR = 5;
    public static final int ID_ACCORD_7_DOM_FOND = 6;
    public static final int ID_ACCORD_7_DOM_1RENV = 7;
    public static final int ID_ACCORD_7_DOM_3RENV = 8;
    public static final int ID_ACCORD_7_DOM_4RENV = 9;
    public static final int ID_ACCORD_7_DIM = 10;
    public static final int ID_ACCORD_7_ESP_1 = 11;
    public static final int ID_ACCORD_7_ESP_1_1RENV = 12;
    public static final int ID_ACCORD_7_ESP_1_2RENV = 13;
    public static final int ID_ACCORD_7_ESP_1_3RENV = 14;
    public static final int ID_ACCORD_7_ESP_2 = 15;
    public static final int ID_ACCORD_7_ESP_2_1RENV = 16;
    public static final int ID_ACCORD_7_ESP_2_2RENV = 17;
    public static final int ID_ACCORD_7_ESP_2_3RENV = 18;
    public static final int ID_ACCORD_7_ESP_3 = 19;
    public static final int ID_ACCORD_7_ESP_3_1RENV = 20;
    public static final int ID_ACCORD_7_ESP_3_2RENV = 21;
    public static final int ID_ACCORD_7_ESP_3_3RENV = 22;
    public static final int ID_ACCORD_5_DIM = 23;
    public static final int ID_ACCORD_5_DIM_1RENV = 24;
    public static final int ID_ACCORD_5_DIM_2RENV = 25;
    public static final int ID_ACCORD_5_AUG = 26;

    /** nb de notes minimum pour chaque accord
      */
    private static final int[] nb_notes_min = { 3,3,3,3,3,3, 4,4,4,4, 4, 4,4,4,4, 4,4,4,4, 4,4,4,4, 3,3,3,3};
    
    /** tableaux des id des accords, par type
      */
    private static final int NB_ACCORDS = 27;
    /**
     * Each NB_ constant below is the bound passed to rand.nextInt for the table that follows it,
     * so it must equal that table's length.
     */
    private static final int NB_ACCORDS_PARFAITS = 6;
    /**
     * In this table even ids are minor and odd ids major, each pair sharing one inversion.
     */
    private static final int[] id_accords_parfaits = { 0,1,  // non renversés
                                                       2,3,  // 1er renversement
                                                       4,5 };// 2e renversement
    private static final int NB_ACCORDS_7_DOMINANTE = 4;
    private static final int[] id_accords_7_dominante = { 6,7,8,9 };
    private static final int NB_ACCORDS_7_DIMINUEE = 1;
    private static final int[] id_accords_7_diminuee = { 10 };
    /**
     * Three families of four ids, each a root position followed by its three inversions.
     */
    private static final int NB_ACCORDS_7_ESPECE = 12;
    private static final int[] id_accords_7_espece = { 11,12,13,14,
                                                       15,16,17,18,
                                                       19,20,21,22 };
    private static final int NB_ACCORDS_5_DIMINUEE = 3;
    private static final int[] id_accords_5_diminuee = { 23,24,25 };
    private static final int NB_ACCORDS_5_AUGMENTEE = 1;
    private static final int[] id_accords_5_augmentee = { 26 };

    
    /** Noms des accords
      */
    private static final String[] noms_accord = { "Parfait mineur, état F",
                                                  "Parfait majeur, état F",
                                                  "Parfait mineur, état 1",
                                                  "Parfait majeur, état 1",
                                                  "Parfait mineur, état 2",
                                                  "Parfait majeur, état 2",
                                                  "7e dom, état F",
                                                  "7e dom, état 1",
                                                  "7e dom, état 2",
                                                  "7e dom, état 3",
                                                  "7e dim, état F",
                                                  "m7, état F",
                                                  "m7, état 1",
                                                  "m7, état 2",
                                                  "m7, état 3",
                                                  "M7, état F",
                                                  "M7, état 1",
                                                  "M7, état 2",
                                                  "M7, état 3",
                                                  "1/2 dim, état F",
                                                  "1/2 dim, état 1",
                                                  "1/2 dim, état 2",
                                                  "1/2 dim, état 3",
                                                  "5te dim, état F",
                                                  "5te dim, état 1",
                                                  "5te dim, état 2",
                                                  "5te augm, état F" };

    /** styles
      */
    public static final int  STYLE_PLAQUE = 0;
    /**
     * In buildAccord only STYLE_ARPEGE_DESCENDANT changes the order of the upper notes; every
     * other value, STYLE_PLAQUE included, gets the rising order, so block and rising arpeggio
     * produce the same notes array.
     */
    public static final int  STYLE_ARPEGE = 1;
    public static final int  STYLE_ARPEGE_MONTANT = 2;
    public static final int  STYLE_ARPEGE_DESCENDANT = 3;
    public static final int  STYLE_ALEATOIRE = 4;
    public static final int  STYLE_ARPEGE_ALEATOIRE = 5;

    /** Constructeur: création d'un accord aléatoire
      */
    public Accord( int type,
                   int style,
                   int style_arpege,
                   int nb_notes,
                   int basse )
    {
        // This generator serves only the style and id draws; buildAccord creates its own for
        // padding notes.
        Random rand = new Random();
        
        // nextInt(2) returns 0 or 1, that is STYLE_PLAQUE or STYLE_ARPEGE, so a random style may
        // still go through the arpeggio branch below.
        if ( style == STYLE_ALEATOIRE )
            style = rand.nextInt( 2 );

        // STYLE_ARPEGE is not kept as such: it is replaced by style_arpege, with
        // STYLE_ARPEGE_ALEATOIRE first resolved to rising or falling at even odds.
        if ( style == STYLE_ARPEGE ) {
            if ( style_arpege == STYLE_ARPEGE_ALEATOIRE )
                style_arpege = rand.nextBoolean() ?
                               STYLE_ARPEGE_MONTANT :
                               STYLE_ARPEGE_DESCENDANT;
            style = style_arpege;
        }

        // tirage au sort de l'accord
        switch ( type ) {
            // For TYPE_NONE and any value other than the six single types, combined masks such as
            // TYPE_ALL included, id keeps its default of 0, so the chord built is
            // ID_ACCORD_PARFAIT_FOND_MINEUR.
            default:
            case TYPE_NONE:
                break;
                
            case TYPE_PARFAIT:
                // nextInt(6) gives an index from 0 to 5, so each of the six parfait ids is equally
                // likely.
                id = id_accords_parfaits[rand.nextInt( NB_ACCORDS_PARFAITS )];
                break;

            case TYPE_7_DOMINANTE:
                id = id_accords_7_dominante[rand
                                            .nextInt( NB_ACCORDS_7_DOMINANTE )];
                break;

            case TYPE_7_DIMINUEE:
                // The table holds a single id, so nextInt(1) always returns 0 and the id is always
                // 10; the 5te augmentée case works the same way and always gives 26.
                id = id_accords_7_diminuee[rand.nextInt( NB_ACCORDS_7_DIMINUEE )];
                break;

            case TYPE_7_ESPECE:
                // An index from 0 to 11 spreads the draw evenly over all three 7e d'espèce
                // families and their inversions.
                id = id_accords_7_espece[rand.nextInt( NB_ACCORDS_7_ESPECE )];
                break;

            case TYPE_5_DIMINUEE:
                id = id_accords_5_diminuee[rand
                                           .nextInt( NB_ACCORDS_5_DIMINUEE )];
                break;

            case TYPE_5_AUGMENTEE:
                id = id_accords_5_augmentee[rand
                                            .nextInt( NB_ACCORDS_5_AUGMENTEE )];
                break;
        }
        
        // construction de l'accord sur base de style et accord
        buildAccord( id,style,nb_notes,basse );
    }
    
    /** Constructeur
      */
    public Accord( int id,
                   int style,
                   int nb_notes,
                   int basse )
    {
        // construction de l'accord sur base de style et accord
        buildAccord( id,style,nb_notes,basse );
    }

    /** Calcul des notes d'un accord donné
      */
    protected void buildAccord( int id,
                                int style,
                                int nb_notes,
                                int basse )
    {
        // The id is stored before it is checked, and an id outside 0..26 throws
        // ArrayIndexOutOfBoundsException at the nb_notes_min lookup that follows.
        this.id = id;
        this.style = style;
        this.basse = basse;
        
        // vérifier si l'accord a bien assez de notes, sinon, on complète
        // automatiquement
        if ( nb_notes<nb_notes_min[id] ) 
            nb_notes = nb_notes_min[id];
        // The array is sized after the minimum is applied: asking for 2 notes of
        // ID_ACCORD_7_DOM_FOND gives an array of 4.
        notes = new int[ nb_notes ];
        // Slot 0 is the bass in every style, so a descending arpeggio still starts on the bass and
        // only then runs from the highest upper note downward.
        notes[0] = basse;
        this.nb_notes = nb_notes;

        // construction des intervalles de l'accord
        int nb_notes_definies = 1;
        // Each case writes the upper notes as semitone offsets above basse, with no reduction
        // modulo 12, so values reach at most basse+11.
        switch ( id ) {
                // accords parfaits
            case ID_ACCORD_PARFAIT_FOND_MINEUR:
                // For three-note chords the ternaries swap slots 1 and 2 when descending: with
                // basse 12, the minor root position gives 12,15,19 rising and 12,19,15 descending.
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 2 : 1] = basse+3;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 2] = basse+7;
                nb_notes_definies += 2;
                break;
            case ID_ACCORD_PARFAIT_FOND_MAJEUR:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 2 : 1] = basse+4;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 2] = basse+7;
                nb_notes_definies += 2;
                break;
            case ID_ACCORD_PARFAIT_1RENV_MINEUR:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 2 : 1] = basse+4;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 2] = basse+9;
                nb_notes_definies += 2;
                break;
            case ID_ACCORD_PARFAIT_1RENV_MAJEUR:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 2 : 1] = basse+3;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 2] = basse+8;
                nb_notes_definies += 2;
                break;
            case ID_ACCORD_PARFAIT_2RENV_MINEUR:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 2 : 1] = basse+5;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 2] = basse+8;
                nb_notes_definies += 2;
                break;
            case ID_ACCORD_PARFAIT_2RENV_MAJEUR:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 2 : 1] = basse+5;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 2] = basse+9;
                nb_notes_definies += 2;
                break;
                
                // accords de septième de dominante
            case ID_ACCORD_7_DOM_FOND:
                // For four-note chords slot 2 stays put and slots 1 and 3 swap when descending:
                // with basse 12 this gives 12,16,19,22 rising and 12,22,19,16 descending.
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+4;
                notes[                                        2] = basse+7;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+10;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_DOM_1RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+3;
                notes[                                        2] = basse+6;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+8;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_DOM_3RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+3;
                notes[                                        2] = basse+5;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+9;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_DOM_4RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+2;
                notes[                                        2] = basse+6;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+9;
                nb_notes_definies += 3;
                break;
                
                // accord de 7e diminuée
            case ID_ACCORD_7_DIM:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+3;
                notes[                                        2] = basse+6;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+9;
                nb_notes_definies += 3;
                break;
                
                // accords de 7e d'espèce
            case ID_ACCORD_7_ESP_1:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+3;
                notes[                                        2] = basse+7;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+10;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_ESP_1_1RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+4;
                notes[                                        2] = basse+7;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+9;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_ESP_1_2RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+3;
                notes[                                        2] = basse+5;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+8;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_ESP_1_3RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+2;
                notes[                                        2] = basse+5;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+9;
                nb_notes_definies += 3;
                break;
                
                // accords de 7e d'espèce
            case ID_ACCORD_7_ESP_2:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+4;
                notes[                                        2] = basse+7;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+11;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_ESP_2_1RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+3;
                notes[                                        2] = basse+7;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+8;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_ESP_2_2RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+4;
                notes[                                        2] = basse+5;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+9;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_ESP_2_3RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+1;
                notes[                                        2] = basse+5;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+8;
                nb_notes_definies += 3;
                break;
                
                // accords de 7e d'espèce
            case ID_ACCORD_7_ESP_3:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+3;
                notes[                                        2] = basse+6;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+10;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_ESP_3_1RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+3;
                notes[                                        2] = basse+7;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+9;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_ESP_3_2RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+4;
                notes[                                        2] = basse+6;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+9;
                nb_notes_definies += 3;
                break;
            case ID_ACCORD_7_ESP_3_3RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 3 : 1] = basse+2;
                notes[                                        2] = basse+5;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 3] = basse+8;
                nb_notes_definies += 3;
                break;

                // accords de 5te diminuée
            case ID_ACCORD_5_DIM:
                // The diminished and augmented fifth chords have three notes, like the parfait
                // chords, and use the same two-slot swap.
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 2 : 1] = basse+3;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 2] = basse+6;
                nb_notes_definies += 2;
                break;
            case ID_ACCORD_5_DIM_1RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 2 : 1] = basse+3;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 2] = basse+9;
                nb_notes_definies += 2;
                break;
            case ID_ACCORD_5_DIM_2RENV:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 2 : 1] = basse+6;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 2] = basse+9;
                nb_notes_definies += 2;
                break;

                // accords de 5te augmentée
            case ID_ACCORD_5_AUG:
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 2 : 1] = basse+4;
                notes[ style==STYLE_ARPEGE_DESCENDANT ? 1 : 2] = basse+8;
                nb_notes_definies += 2;
                break;
        }

        // si peu de notes, on complète avec des pléonasmes
        Random rand = new Random();
        // nb_notes_definies is now 3 or 4, equal to nb_notes_min[id], so padding runs only when
        // the caller asked for more notes than the chord defines.
        if ( nb_notes_definies<nb_notes ) {
            // Each extra slot copies an upper note at index 1 to nb_notes_definies-1, never the
            // bass and at the same pitch. For example, a major root position on basse 12 asked for
            // with 5 notes fills slots 3 and 4 with 16 or 19 at random.
            for ( int i=nb_notes_definies; i<nb_notes; i++ )
                notes[i] = notes[ rand.nextInt( nb_notes_definies-1 ) + 1 ];
        }
    }

    /** Accesseur
      */
    public int getStyle() 
    {
        // Returns the style given to buildAccord, that is, after the random constructor's
        // substitutions.
        return style;
    }
    public int getNbNotes()
    {
        // May exceed the count requested, since buildAccord raises it to the chord's minimum.
        return nb_notes;
    }
    public int[] getNotes()
    {
        // Returns the internal array itself, not a copy, so writes by the caller change this
        // chord.
        return notes;
    }
    public int getBasse()
    {
        return basse;
    }
    public int getId()
    {
        return id;
    }

    /** Conversion sous forme de String
      */
    public String toString()
    {
        // The id indexes noms_accord, whose order follows the ID_ constants.
        return noms_accord[id];
    }

    /** Retourner tous les accords disponibles
      */
    public static Accord[] getAvailableAccords()
    {
        // One chord per id, with slot i holding id i.
        Accord[] accords = new Accord[ NB_ACCORDS ];

        // A count of 0 is raised to each id's minimum, so every entry has exactly 3 or 4 notes, on
        // bass 12 in rising order.
        for ( int i=0; i<accords.length; i++ )
            accords[i] = new Accord( i,
                                     Accord.STYLE_ARPEGE_MONTANT,
                                     0,
                                     12 );
        return accords;
   }
}
