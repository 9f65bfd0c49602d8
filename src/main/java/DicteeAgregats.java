/*
 * Generates a block of distinct random notes and plays it through its own LecteurAgregat. The
 * constructor registers the object with that player, so the player's events arrive in signaler and
 * are passed on to every listener added with ajouterControleur. The agregat is null until the
 * first genererAgregat call, and each call replaces it. jouerAgregat loads whichever agregat is
 * current.
 */
import java.util.ArrayList;

import javax.sound.midi.Instrument;

/** Classe DicteeAgregats
  */
public class DicteeAgregats implements AgregatControleur
{
    /** Agrégat généré
      */
    private Agregat agregat;

    /** Liste des contrôleurs
      */
    private ArrayList<AgregatControleur> controleurs;

    /** Lecteur d'agrégats
      */
    private LecteurAgregat lecteur;

    /** Constructeur
      */
    public DicteeAgregats()
    {
        // The list exists before the object registers with the player, so any event forwarded
        // later finds it.
        controleurs = new ArrayList<>();
        agregat = null;
        lecteur = new LecteurAgregat();

        lecteur.ajouterControleur( this );
    }

    /** Génération d'un agrégat de notes toutes différentes
      */
    public void genererAgregat( int nb_notes,
                                int duree )
    {
        Element[] notes = new Element[ nb_notes ];
        // Holds one flag per note index, so a note already drawn is redrawn; nb_notes must not
        // exceed the number of distinct values noteAleatoire returns, or the loop cannot end.
        boolean[] tirees = new boolean[ Element.NB_NOTES ];

        for ( int i=0; i<nb_notes; i++ ) {
            int type;
            do
                type = Element.noteAleatoire();
            while ( tirees[type] );
            tirees[type] = true;
            // Every note gets position 0 and length 4, so all the notes start together as one
            // chord.
            notes[i] = new Element( 0,4,type );
        }
        agregat = new Agregat( notes,duree );
    }

    /** Jouer l'agrégat
      */
    public void jouerAgregat( Instrument instrument )
    {
        lecteur.charger( agregat );
        lecteur.lire( instrument );
    }

    /** Arrêter la lecture
      */
    public void arreterLecture()
    {
        lecteur.arreter();
    }

    /** Suspendre/réactiver la lecture
      */
    public void suspendreLecture()
    {
        lecteur.suspendre();
    }

    /** Contrôleur de lecteur d'agrégats
      */
    public void ajouterControleur( AgregatControleur controleur )
    {
        controleurs.add( controleur );
    }
    public void signaler( EvenementAgregat evenement )
    {
        // transférer l'événement aux contrôleurs de la dictée
        for ( AgregatControleur controleur : controleurs )
            controleur.signaler( evenement );
    }

    /** Accesseur
      */
    public Agregat getAgregat()
    {
        return agregat;
    }
}
