/*
 * Shows the intervals from serie.getIntervalles() as a JList in a dialog, with an OK button below
 * that only hides it. Every component is added before pack, which sizes the window from their
 * preferred sizes.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;

/** Classe DessinSerieIntervallesDialog
  */
public class DessinSerieIntervallesDialog  extends JDialog
{
    /** Constructeur
      */
    public DessinSerieIntervallesDialog( Frame owner,
                                         String title,
                                         boolean modal,
                                         SerieIntervalles serie )
    {
        // Classe de base
        super( owner,title,modal );
        
        // Gestionnaire de placement
        setLayout( new BorderLayout() );
        // The list is added without a JScrollPane, so a long series makes the packed dialog taller
        // instead of scrolling.
        JList list = new JList( serie.getIntervalles() );
        add( list,BorderLayout.CENTER );
        
        // Ajout du bouton OK
        JPanel south_pane = new JPanel( new FlowLayout() );
        JButton ok_btn = new JButton( "OK" );
        ok_btn.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    // Hides rather than disposes, so the dialog can be reshown with
                    // setVisible(true).
                    DessinSerieIntervallesDialog.this.setVisible( false );
                }});
        south_pane.add( ok_btn );
        add( south_pane,BorderLayout.SOUTH );
        
        // Taille
        pack();
    }
}
