/*
 * Builds a random series of two-note intervals and plays it through its own
 * LecteurSerieIntervalles. The constructor registers the object with that player, so the player's
 * events reach signaler, which passes them in order to each listener added with ajouterControleur.
 * genererSerie replaces the stored series, which is null until its first call. jouerSerie loads
 * whatever series is current and starts it.
 */
import java.util.ArrayList;
import java.util.Random;

import javax.sound.midi.Instrument;

/** Classe ReconnaissanceIntervalles
  */
public class ReconnaissanceIntervalles implements SerieIntervallesControleur
{
    /** Série générée
      */
    private SerieIntervalles serie;

    /** Liste des contrôleurs
      */
    private ArrayList<SerieIntervallesControleur> controleurs;

    /** Lecteur de séries d'intervalles
      */
    private LecteurSerieIntervalles lecteur;

    /** Constructeur
      */
    public ReconnaissanceIntervalles()
    {
        controleurs = new ArrayList<>();
        serie = null;
        lecteur = new LecteurSerieIntervalles();

        // Must follow the creation of controleurs, since signaler loops over that list.
        lecteur.ajouterControleur( this );
    }

    /** Génération d'une série d'intervalles
      */
    public void genererSerie( int nb_intervalles,
                              int style,
                              int tps_attente,
                              int tps_notes_gardees )
    {
        Random rand = new Random();
        Intervalle[] intervalles = new Intervalle[ nb_intervalles ];

        // Each interval is drawn on its own: the first note is any random note, and the second
        // comes from the Element overload that takes note1.
        for ( int i=0; i<nb_intervalles; i++ ) {
            int note1 = Element.noteAleatoire();
            int note2 = Element.noteAleatoire( note1,false );
            // A random style is settled here for each interval: nextInt(2) gives 0 or 1,
            // harmonique or mélodique.
            intervalles[i] = new Intervalle( note1,
                                             note2,
                                             style == Intervalle.STYLE_ALEATOIRE ?
                                             rand.nextInt( 2 ) : style );
        }
        // tps_notes_gardees is passed on unchanged, including the NOTES_PIQUEES value the window
        // sends when staccato is ticked.
        serie = new SerieIntervalles( intervalles,tps_attente,tps_notes_gardees );
    }

    /** Jouer la série
      */
    public void jouerSerie( Instrument instrument )
    {
        lecteur.charger( serie );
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

    /** Contrôleur de lecteur de séries d'intervalles
      */
    public void ajouterControleur( SerieIntervallesControleur controleur )
    {
        controleurs.add( controleur );
    }
    public void signaler( EvenementSerieIntervalles evenement )
    {
        // transférer l'événement aux contrôleurs de la reconnaissance
        for ( SerieIntervallesControleur controleur : controleurs )
            controleur.signaler( evenement );
    }

    /** Accesseur
      */
    public SerieIntervalles getSerie()
    {
        return serie;
    }
}
