/*
 * Shows a Partition drawn by a DessineurPartition in a modal or modeless dialog, with an OK button
 * below that only hides it. The constructor adds every component before calling pack, so the
 * window size follows their preferred sizes.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Classe DessinPartitionDialog
  */

public class DessinPartitionDialog extends JDialog
{
    /** Constructeur
      */
    DessinPartitionDialog( Frame owner,
                           String title,
                           boolean modal,
                           Partition partition )
    {
        // Classe de base
        super( owner,title,modal );

        // Gestionnaire de placement
        setLayout( new BorderLayout() );
        // The drawing goes in a JScrollPane, so a partition bigger than the visible area can be
        // scrolled through.
        DessineurPartition dessineur = new DessineurPartition( partition );
        JScrollPane pane = new JScrollPane( dessineur );
        add( pane,BorderLayout.CENTER );
        
        // Ajout du bouton OK
        JPanel south_pane = new JPanel( new FlowLayout() );
        JButton ok_btn = new JButton( "OK" );
        ok_btn.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    // Hides rather than disposes, so this same dialog can be shown again with
                    // setVisible(true).
                    DessinPartitionDialog.this.setVisible( false );
                    }} );
        south_pane.add( ok_btn );
        add( south_pane,BorderLayout.SOUTH );

        // Taille
        pack();
    }
}
