import java.util.ArrayList;

import javax.sound.midi.Instrument;

/** Classe DicteeNotes
  */
public class DicteeNotes implements MusiqueControleur
{
    /** Partition générée
      */
    private Partition partition;
    
    /** Liste des contrôleurs
      */
    private ArrayList<MusiqueControleur> controleurs;
    
    /** Lecteur musical
      */
    private LecteurPartition lecteur;

    /** Constructeur
      */
    public DicteeNotes()
    {
        controleurs = new ArrayList<>();
        partition = null;
        lecteur = new LecteurPartition();
        
        // Registering itself lets the player's events reach signaler, which forwards them to every
        // controller added to this dictation.
        lecteur.ajouterControleur( this );
    }
    
    /** Génération d'une partition
      */
    public void genererDictee( int longueur,
                               int nb_voies,
                               boolean sauts_octave )
    {
        // Each call replaces the previous partition; partition stays null until the first call.
        partition = new Partition();

        // création des voies
        for ( int j=0; j<nb_voies; j++ ) {
            Voie voie = partition.creerVoie();
            
            // génération des agrégats de la voie
            int previous = Element.DO3;
            for ( int i=0; i<longueur; i++ ) {
                // Each note is drawn relative to the one before, and every voice starts again from
                // DO3, so the voices are generated independently.
                int type = Element.noteAleatoire( previous,sauts_octave );
                voie.ajouter( type,Element.NOIRE );
                previous = type;
            }
        }
    }

    /** Jouer la dictée
      */
    public void jouerDictee( Instrument instrument,int tempo )
    {
        // initialiser le lecteur musical
        lecteur.charger( partition );
        
        // lancer la lecture
        lecteur.lire( instrument,tempo );
    }

    /** Jouer le LA de référence
      */
    public void jouerLa( Instrument instrument,int tempo )
    {
        // Loading the reference A replaces the dictation in the player. jouerDictee reloads the
        // partition before playing.
        lecteur.charger( Partition.creerPartitionLa() );
        lecteur.lire( instrument,tempo );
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

    /** Contrôleur de lecteur de musique
      */
    public void ajouterControleur( MusiqueControleur controleur )
    {
        controleurs.add( controleur );
    }
    public void signaler( EvenementMusique evenement )
    {
        // transférer l'événement aux contrôleurs de la dictée
        for ( MusiqueControleur controleur : controleurs )
            controleur.signaler( evenement );
    }

    /** Accesseur
      */
    public Partition getPartition()
    {
        return partition;
    }
}
