/*
 * Builds the Swing main window: an instrument chooser and a console button on top, then one tab
 * per exercise taken from a single Solfege object. Each tab is built by creerOnglet from
 * label/component pairs and a row of buttons that all share one listener, which switches on the
 * button text to call the exercise. While building each tab, the window registers itself as a
 * listener of that exercise, so the four signaler overloads receive playback events and print a
 * line for each through afficher. The console, the Solfege object and the instrument list must
 * exist before the tabs are created.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.midi.Instrument;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/** Classe SolfegeIHM : fenêtre principale, un onglet par exercice
  */
public class SolfegeIHM extends JFrame implements MusiqueControleur,
                                                  SerieIntervallesControleur,
                                                  AgregatControleur,
                                                  SerieAccordsControleur
{
    /** Exercices
      */
    private Solfege solfege;

    /** Console
      */
    private Console console;

    /** Instruments disponibles (aucun si pas de MIDI)
      */
    private JComboBox<Instrument> instruments;

    /** Boutons de chaque onglet
      */
    private static final String[] boutons = { "Générer","Jouer","Pause","Arrêter","Solution" };

    /** Constructeur : création et affichage de la fenêtre et de la console
      */
    public SolfegeIHM()
    {
        // Classe de base
        super( "Solfège" );
        // Closing the main window ends the program; the console has no such effect.
        setDefaultCloseOperation( EXIT_ON_CLOSE );
        // Each tab builder gets its exercise from this object, so it must exist before the tabs
        // are created.
        solfege = new Solfege();
        // Created before any tab, because the tab listeners and the signaler methods write into it
        // through afficher.
        console = new Console( this );

        // Instrument et console
        JPanel north_pane = new JPanel( new FlowLayout() );
        // The list can be empty when MIDI is unavailable; getInstrument then returns null.
        instruments = new JComboBox<>( LecteurPartition.getInstruments() );
        north_pane.add( new JLabel( "Instrument" ) );
        north_pane.add( instruments );
        JButton console_btn = new JButton( "Console" );
        // Lets the user bring the console back after closing it.
        console_btn.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    console.setVisible( true );
                }} );
        north_pane.add( console_btn );
        add( north_pane,BorderLayout.NORTH );

        // Un onglet par exercice
        JTabbedPane onglets = new JTabbedPane();
        // Each builder also registers this window as a listener of its exercise, so creating the
        // tabs wires up the console messages.
        onglets.addTab( "Dictée de notes",creerOngletDicteeNotes() );
        onglets.addTab( "Intervalles",creerOngletIntervalles() );
        onglets.addTab( "Agrégats",creerOngletAgregats() );
        onglets.addTab( "Accords",creerOngletAccords() );
        add( onglets,BorderLayout.CENTER );

        // Taille
        pack();
        setVisible( true );
        console.setVisible( true );
    }

    /** Démarrage du programme
      */
    public static void main( String[] args )
    {
        // The whole window is built on the Swing event thread, not on the main thread.
        SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    new SolfegeIHM();
                }} );
    }

    /** Onglet : paramètres (libellé, composant, ...) et boutons, tous
      * associés au même écouteur
      */
    private JPanel creerOnglet( Object[] parametres,
                                ActionListener ecouteur,
                                String... autres_boutons )
    {
        // parametres must alternate a String label and a JComponent; an odd length or a wrong type
        // throws while the tab is built.
        JPanel onglet = new JPanel( new BorderLayout() );
        // Zero rows with two columns lets the grid grow to any number of rows, keeping each label
        // to the left of its component.
        JPanel north_pane = new JPanel( new GridLayout( 0,2 ) );
        for ( int i=0; i<parametres.length; i+=2 ) {
            north_pane.add( new JLabel( (String) parametres[i] ) );
            north_pane.add( (JComponent) parametres[i+1] );
        }
        onglet.add( north_pane,BorderLayout.NORTH );

        JPanel south_pane = new JPanel( new FlowLayout() );
        // The five common buttons come first, then any extra ones, such as "LA" for the note
        // dictation.
        for ( String[] liste : new String[][] { boutons,autres_boutons } )
            for ( String texte : liste ) {
                JButton bouton = new JButton( texte );
                // A JButton's action command defaults to its text, so the shared listener tells
                // buttons apart by their labels; renaming a button needs the matching case to
                // change too.
                bouton.addActionListener( ecouteur );
                south_pane.add( bouton );
            }
        onglet.add( south_pane,BorderLayout.SOUTH );
        return onglet;
    }

    /** Onglet de la dictée de notes
      */
    private JPanel creerOngletDicteeNotes()
    {
        // Final so the anonymous listener below can read it.
        final DicteeNotes dictee = solfege.getDicteeNotes();
        dictee.ajouterControleur( this );
        // Each model is built from int values, so getValue returns an Integer and the casts in the
        // listener hold; the arguments are initial value, minimum, maximum and step.
        final JSpinner longueur = new JSpinner( new SpinnerNumberModel( 8,1,64,1 ) );
        final JSpinner nb_voies = new JSpinner( new SpinnerNumberModel( 1,1,4,1 ) );
        final JCheckBox sauts_octave = new JCheckBox();
        final JSpinner tempo = new JSpinner( new SpinnerNumberModel( 120,20,240,10 ) );

        return creerOnglet( new Object[] { "Longueur",longueur,
                                           "Nombre de voix",nb_voies,
                                           "Sauts d'octave",sauts_octave,
                                           "Tempo",tempo },
                            new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    switch ( e.getActionCommand() ) {
                        case "Générer":
                            // Generation uses the length, voices and octave-jump settings; the
                            // tempo is only read when playing.
                            dictee.genererDictee( (Integer) longueur.getValue(),
                                                  (Integer) nb_voies.getValue(),
                                                  sauts_octave.isSelected() );
                            break;
                        case "Jouer":
                            dictee.jouerDictee( getInstrument(),(Integer) tempo.getValue() );
                            break;
                        // This case is only reached through the extra "LA" button passed to
                        // creerOnglet below.
                        case "LA":
                            dictee.jouerLa( getInstrument(),(Integer) tempo.getValue() );
                            break;
                        case "Pause":
                            dictee.suspendreLecture();
                            break;
                        case "Arrêter":
                            dictee.arreterLecture();
                            break;
                        case "Solution":
                            // Before the first generation there is no score, so a console line is
                            // written instead of opening the dialog.
                            if ( dictee.getPartition() == null )
                                afficher( "Pas de partition" );
                            else
                                new DessinPartitionDialog( SolfegeIHM.this,"Solution",false,
                                                           dictee.getPartition() ).setVisible( true );
                            break;
                    }
                }},
                            "LA" );
    }

    /** Onglet de la reconnaissance d'intervalles
      */
    private JPanel creerOngletIntervalles()
    {
        final ReconnaissanceIntervalles reconnaissance = solfege.getReconnaissanceIntervalles();
        reconnaissance.ajouterControleur( this );
        // The arguments are initial 5, range 1 to 50, step 1.
        final JSpinner nb_intervalles = new JSpinner( new SpinnerNumberModel( 5,1,50,1 ) );
        // indices égaux à Intervalle.STYLE_*
        final JComboBox<String> style = new JComboBox<>( new String[] { "harmonique",
                                                                        "mélodique",
                                                                        "aléatoire" } );
        // The waiting time is in seconds from 0 to 10; the note length is in milliseconds, from 50
        // to 5000 in steps of 50.
        final JSpinner tps_attente = new JSpinner( new SpinnerNumberModel( 2,0,10,1 ) );
        final JSpinner tps_notes = new JSpinner( new SpinnerNumberModel( 1000,50,5000,50 ) );
        final JCheckBox piquees = new JCheckBox();

        return creerOnglet( new Object[] { "Nombre d'intervalles",nb_intervalles,
                                           "Style",style,
                                           "Attente entre deux intervalles (s)",tps_attente,
                                           "Durée des notes (ms)",tps_notes,
                                           "Notes piquées",piquees },
                            new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    switch ( e.getActionCommand() ) {
                        case "Générer":
                            // The combo index is passed as the style itself. When "Notes piquées"
                            // is ticked, NOTES_PIQUEES replaces the duration spinner's value.
                            reconnaissance.genererSerie( (Integer) nb_intervalles.getValue(),
                                                         style.getSelectedIndex(),
                                                         (Integer) tps_attente.getValue(),
                                                         piquees.isSelected() ?
                                                         SerieIntervalles.NOTES_PIQUEES :
                                                         (Integer) tps_notes.getValue() );
                            break;
                        case "Jouer":
                            // Plays whatever series is current; a Jouer before any Générer passes
                            // a null series to the player.
                            reconnaissance.jouerSerie( getInstrument() );
                            break;
                        case "Pause":
                            reconnaissance.suspendreLecture();
                            break;
                        case "Arrêter":
                            reconnaissance.arreterLecture();
                            break;
                        case "Solution":
                            // A console line replaces the dialog when nothing has been generated.
                            if ( reconnaissance.getSerie() == null )
                                afficher( "Pas de série" );
                            else
                                new DessinSerieIntervallesDialog( SolfegeIHM.this,"Solution",false,
                                                                  reconnaissance.getSerie() ).setVisible( true );
                            break;
                    }
                }} );
    }

    /** Onglet de la dictée d'agrégats
      */
    private JPanel creerOngletAgregats()
    {
        final DicteeAgregats dictee = solfege.getDicteeAgregats();
        dictee.ajouterControleur( this );
        // The upper bound of 12 caps how many distinct notes genererAgregat has to draw.
        final JSpinner nb_notes = new JSpinner( new SpinnerNumberModel( 4,1,12,1 ) );
        // Duration in seconds, from 1 to 10.
        final JSpinner duree = new JSpinner( new SpinnerNumberModel( 3,1,10,1 ) );

        return creerOnglet( new Object[] { "Nombre de notes",nb_notes,
                                           "Durée (s)",duree },
                            new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    switch ( e.getActionCommand() ) {
                        case "Générer":
                            dictee.genererAgregat( (Integer) nb_notes.getValue(),
                                                   (Integer) duree.getValue() );
                            break;
                        case "Jouer":
                            dictee.jouerAgregat( getInstrument() );
                            break;
                        case "Pause":
                            dictee.suspendreLecture();
                            break;
                        case "Arrêter":
                            dictee.arreterLecture();
                            break;
                        case "Solution":
                            if ( dictee.getAgregat() == null )
                                afficher( "Pas d'agrégat" );
                            else
                                new DessinPartitionDialog( SolfegeIHM.this,"Solution",false,
                                                           dictee.getAgregat().getPartition() ).setVisible( true );
                            break;
                    }
                }} );
    }

    /** Onglet de la reconnaissance d'accords
      */
    private JPanel creerOngletAccords()
    {
        final ReconnaissanceAccords reconnaissance = solfege.getReconnaissanceAccords();
        reconnaissance.ajouterControleur( this );
        final JSpinner nb_accords = new JSpinner( new SpinnerNumberModel( 5,1,50,1 ) );
        // une case par type, de Accord.TYPE_PARFAIT à Accord.TYPE_5_AUGMENTEE
        final JCheckBox[] types = new JCheckBox[6];
        for ( int i=0; i<types.length; i++ )
            types[i] = new JCheckBox( "",( Accord.TYPE_ALL & (1<<i) ) != 0 );
        // These arrays turn a combo index into the Accord constant, so their order must match the
        // entries of the combo boxes that follow.
        final int[] styles = { Accord.STYLE_PLAQUE,Accord.STYLE_ARPEGE,Accord.STYLE_ALEATOIRE };
        final JComboBox<String> style = new JComboBox<>( new String[] { "plaqué",
                                                                        "arpégé",
                                                                        "aléatoire" } );
        final int[] styles_arpege = { Accord.STYLE_ARPEGE_MONTANT,
                                      Accord.STYLE_ARPEGE_DESCENDANT,
                                      Accord.STYLE_ARPEGE_ALEATOIRE };
        final JComboBox<String> style_arpege = new JComboBox<>( new String[] { "montant",
                                                                               "descendant",
                                                                               "aléatoire" } );
        // Notes per chord, from 3 to 8.
        final JSpinner nb_notes = new JSpinner( new SpinnerNumberModel( 4,3,8,1 ) );
        final JSpinner tps_attente = new JSpinner( new SpinnerNumberModel( 2,0,10,1 ) );
        // Unlike the intervals tab, the note length here is in seconds, from 1 to 10.
        final JSpinner tps_notes = new JSpinner( new SpinnerNumberModel( 1,1,10,1 ) );
        final JCheckBox piquees = new JCheckBox();

        return creerOnglet( new Object[] { "Nombre d'accords",nb_accords,
                                           "Parfait",types[0],
                                           "7e de dominante",types[1],
                                           "7e diminuée",types[2],
                                           "7e d'espèce",types[3],
                                           "5te diminuée",types[4],
                                           "5te augmentée",types[5],
                                           "Style",style,
                                           "Arpège",style_arpege,
                                           "Nombre de notes",nb_notes,
                                           "Attente entre deux accords (s)",tps_attente,
                                           "Durée des notes (s)",tps_notes,
                                           "Notes piquées",piquees },
                            new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    switch ( e.getActionCommand() ) {
                        case "Générer":
                            // The mask is rebuilt from the boxes on every Générer: ticking boxes 0
                            // and 2 gives TYPE_PARFAIT | TYPE_PARFAIT<<2. genererSerie reads the
                            // same bits by doubling from TYPE_PARFAIT, and with no box ticked
                            // every chord gets TYPE_NONE.
                            int masque = Accord.TYPE_NONE;
                            for ( int i=0; i<types.length; i++ )
                                if ( types[i].isSelected() )
                                    masque |= Accord.TYPE_PARFAIT<<i;
                            // The combo indices go through the styles arrays, so the Accord
                            // constants are passed, not the raw indices.
                            reconnaissance.genererSerie( (Integer) nb_accords.getValue(),
                                                         masque,
                                                         styles[style.getSelectedIndex()],
                                                         styles_arpege[style_arpege.getSelectedIndex()],
                                                         (Integer) nb_notes.getValue(),
                                                         (Integer) tps_attente.getValue(),
                                                         piquees.isSelected() ?
                                                         SerieAccords.NOTES_PIQUEES :
                                                         (Integer) tps_notes.getValue() );
                            break;
                        case "Jouer":
                            // The series is loaded from the object each time, so a new Générer
                            // takes effect on the next Jouer.
                            reconnaissance.jouerSerie( getInstrument() );
                            break;
                        case "Pause":
                            reconnaissance.suspendreLecture();
                            break;
                        case "Arrêter":
                            reconnaissance.arreterLecture();
                            break;
                        case "Solution":
                            if ( reconnaissance.getSerie() == null )
                                afficher( "Pas de série" );
                            else
                                new DessinSerieAccordsDialog( SolfegeIHM.this,"Solution",false,
                                                              reconnaissance.getSerie() ).setVisible( true );
                            break;
                    }
                }} );
    }

    /** Instrument choisi (null si pas de MIDI : le lecteur le signale)
      */
    private Instrument getInstrument()
    {
        // Returns null when the list is empty; the exercises pass it to their player as is.
        return (Instrument) instruments.getSelectedItem();
    }

    /** Écrire une ligne dans la console, depuis le thread de Swing
      */
    private void afficher( final String texte )
    {
        // The text is appended on the Swing event thread, so this method can be called from other
        // threads, and lines appear in the order they were queued.
        SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    console.ajouterTexte( texte + "\n" );
                }} );
    }

    /** Contrôleurs des quatre exercices
      */
    public void signaler( EvenementMusique e )
    {
        // Event types with no case print nothing.
        switch ( e.getType() ) {
            case EvenementMusique.PARTITION_LUE: afficher( "Lecture de la partition" ); break;
            case EvenementMusique.NOTE_LUE: afficher( "Note lue" ); break;
            case EvenementMusique.PARTITION_FINIE: afficher( "Partition finie" ); break;
            case EvenementMusique.PAS_DE_PARTITION: afficher( "Pas de partition" ); break;
            case EvenementMusique.MIDI_INDISPONIBLE: afficher( "MIDI indisponible" ); break;
            // MESSAGE events are cast to EvenementMsg to get their text, so an event of that type
            // with another class would throw.
            case EvenementMusique.MESSAGE: afficher( ((EvenementMsg) e).getMsg() ); break;
        }
    }
    public void signaler( EvenementSerieIntervalles e )
    {
        switch ( e.getType() ) {
            case EvenementSerieIntervalles.SERIE_LUE: afficher( "Lecture de la série" ); break;
            case EvenementSerieIntervalles.INTERVALLE_LU:
                EvenementIntervalleLu lu = (EvenementIntervalleLu) e;
                // Prints the position in the series, for example "Intervalle 2/5".
                afficher( "Intervalle " + lu.getNum() + "/" + lu.getNb() );
                break;
            case EvenementSerieIntervalles.INTERVALLE_FINI: afficher( "Intervalle fini" ); break;
            case EvenementSerieIntervalles.SERIE_FINIE: afficher( "Série finie" ); break;
            case EvenementSerieIntervalles.PAS_DE_SERIE: afficher( "Pas de série" ); break;
            case EvenementSerieIntervalles.MIDI_NON_SUPPORTE: afficher( "MIDI indisponible" ); break;
        }
    }
    public void signaler( EvenementAgregat e )
    {
        switch ( e.getType() ) {
            // The agregat events have no progress counter, so each one prints a fixed line.
            case EvenementAgregat.LA_LU: afficher( "LA de référence" ); break;
            case EvenementAgregat.AGREGAT_LU: afficher( "Lecture de l'agrégat" ); break;
            case EvenementAgregat.AGREGAT_FINI: afficher( "Agrégat fini" ); break;
            case EvenementAgregat.PAS_D_AGREGAT: afficher( "Pas d'agrégat" ); break;
            case EvenementAgregat.MIDI_NON_SUPPORTE: afficher( "MIDI indisponible" ); break;
        }
    }
    public void signaler( EvenementSerieAccords e )
    {
        switch ( e.getType() ) {
            case EvenementSerieAccords.SERIE_LUE: afficher( "Lecture de la série" ); break;
            case EvenementSerieAccords.ACCORD_LU:
                // The cast gives access to the position and total, printed as in "Accord 3/5".
                EvenementAccordLu lu = (EvenementAccordLu) e;
                afficher( "Accord " + lu.getNum() + "/" + lu.getNb() );
                break;
            case EvenementSerieAccords.ACCORD_FINI: afficher( "Accord fini" ); break;
            case EvenementSerieAccords.SERIE_FINIE: afficher( "Série finie" ); break;
            case EvenementSerieAccords.PAS_DE_SERIE: afficher( "Pas de série" ); break;
            case EvenementSerieAccords.MIDI_NON_SUPPORTE: afficher( "MIDI indisponible" ); break;
        }
    }
}
