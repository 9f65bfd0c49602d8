import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Classe Console
  */
public class Console extends JDialog
{
    /** Zone de texte
      */
    private JTextArea text_area;

    /** Imprimer du texte
      */
    public void ajouterTexte( String texte )
    {
        text_area.append( texte );
        text_area.setCaretPosition( text_area.getDocument().getLength() );
    }
    
    /** Construction
      */
    public Console( Frame owner )
    {
        // Classe de base
        super( owner,"Solfège - Console",false  );
        text_area = new JTextArea( 8,14 );
        text_area.setEditable( false );
        JScrollPane pane = new JScrollPane( text_area );
        
        // Gestionnaire de placement
        add( pane );

        // Dimensions minimales
        pack();
   }
}
