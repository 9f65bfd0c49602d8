import java.util.ArrayList;
import java.util.Random;

import javax.sound.midi.Instrument;

/** Classe ReconnaissanceAccords
  */
public class ReconnaissanceAccords implements SerieAccordsControleur
{
    /** Série générée
      */
    private SerieAccords serie;

    /** Liste des contrôleurs
      */
    private ArrayList<SerieAccordsControleur> controleurs;

    /** Lecteur de séries d'accords
      */
    private LecteurSerieAccords lecteur;

    /** Constructeur
      */
    public ReconnaissanceAccords()
    {
        controleurs = new ArrayList<>();
        serie = null;
        lecteur = new LecteurSerieAccords();

        lecteur.ajouterControleur( this );
    }

    /** Génération d'une série d'accords; types est un masque de
      * Accord.TYPE_*
      */
    public void genererSerie( int nb_accords,
                              int types,
                              int style,
                              int style_arpege,
                              int nb_notes,
                              int tps_attente,
                              int tps_notes_gardees )
    {
        Random rand = new Random();

        // types demandés
        ArrayList<Integer> types_choisis = new ArrayList<>();
        for ( int type=Accord.TYPE_PARFAIT; type<=Accord.TYPE_5_AUGMENTEE; type*=2 )
            if ( (types & type) != 0 )
                types_choisis.add( type );

        Accord[] accords = new Accord[ nb_accords ];
        for ( int i=0; i<nb_accords; i++ ) {
            int type = types_choisis.isEmpty() ? Accord.TYPE_NONE :
                       types_choisis.get( rand.nextInt( types_choisis.size() ) );

            // la note la plus haute est au plus 11 demi-tons au-dessus
            // de la basse
            int basse = rand.nextInt( Element.NB_NOTES-11 );
            accords[i] = new Accord( type,style,style_arpege,nb_notes,basse );
        }
        serie = new SerieAccords( accords,tps_attente,tps_notes_gardees );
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

    /** Contrôleur de lecteur de séries d'accords
      */
    public void ajouterControleur( SerieAccordsControleur controleur )
    {
        controleurs.add( controleur );
    }
    public void signaler( EvenementSerieAccords evenement )
    {
        // transférer l'événement aux contrôleurs de la reconnaissance
        for ( SerieAccordsControleur controleur : controleurs )
            controleur.signaler( evenement );
    }

    /** Accesseur
      */
    public SerieAccords getSerie()
    {
        return serie;
    }
}
