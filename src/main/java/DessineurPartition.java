/*
 * Draws a Partition as two-staff notation into an off-screen image built once in the constructor,
 * then paints that image on each repaint, so later changes to the partition do not appear.
 * genererImage sizes the image and calls dessinerPortee for the white background, both clefs and
 * both staves. It then walks every voice from x = 60 in 32-pixel steps, handing each element to
 * afficherElement for its ledger lines, notehead, stem and sharp. Every voice restarts at the same
 * x, so voices share columns.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/** Dessineur de partition
  */
public class DessineurPartition extends JComponent
{
    /** Constantes
      */
    private static final int LARGEUR_NOTE = 32;
    private static final int LARGEUR_CLE = 60;
    private static final int HAUTEUR_INTERLIGNE = 10;
    private static final int HAUTEUR_MARGE = 4*HAUTEUR_INTERLIGNE;
    private static final int HAUTEUR = 20*HAUTEUR_INTERLIGNE;
    private static final int HAUTEUR_QUEUE = 3*HAUTEUR_INTERLIGNE;
    
    /** Position verticale de chaque note, par demi-ton : les indices 0 à 23
      * se placent sur la portée en clé de fa, les suivants sur la portée
      * en clé de sol
      */
    private static final int[] y_pos = { 180,180,175,175,170,165,165,160,160,155,155,150,
                                         145,145,140,140,135,130,130,125,125,120,120,115,
                                         90,90,85,85,80,75,75,70,70,65,65,60,
                                         55,55,50,50,45,40,40,35,35,30,30,25 };

    /** Notes portant un dièse
      */
    private static int[] dieses = { 1,13,25,37,
                                    3,15,27,39,
                                    6,18,30,42,
                                    8,20,32,44,
                                    10,22,34,46 };

    /** Image temporaire
      */
    private Image image;
    
    /** Constructeur
      */
    DessineurPartition( Partition partition )
    {
        image = genererImage( partition );

        // The preferred size matches the image: 8 notes give 8*32+60 = 316 by 200 pixels.
        setPreferredSize( new Dimension( image.getWidth(this),image
            .getHeight(this) ));
    }

    /** Dessiner le composant
      */
    protected void paintComponent( Graphics g )
    {
        g.drawImage( image,0,0,this );
    }

    /** Générer l'image
      */
    private Image genererImage( Partition partition )
    {
        // One 32-pixel column per note, after a 60-pixel clef area.
        final int largeur = partition.getNbNotes()*LARGEUR_NOTE + LARGEUR_CLE;
        
        // A TYPE_INT_RGB image starts out black, which is why dessinerPortee fills the white
        // background before anything else is drawn.
        BufferedImage image = new BufferedImage( largeur,
                                                 HAUTEUR,
                                                 BufferedImage.TYPE_INT_RGB );
        
        // dessin de la portée
        Graphics2D g = image.createGraphics();
        dessinerPortee( g,partition );

        // Dessin des voies de la partition
        Voie[] voies = partition.getVoies();
        for ( int i=0; i<voies.length; i++ ) {
            // réinitialiser la position du trait d'impression
            int x = LARGEUR_CLE;
            
            // tracer les notes et les altérations
            for ( Voie.Iterateur voie = voies[i].iterateur();
                  voie.elementDisponible();
                  voie.elementSuivant(),
                  x += LARGEUR_NOTE )
                afficherElement( g,x,voie.elementCourant() );
        }
        
        return image;
    }

    /** Dessin de la portée
      */
    private void dessinerPortee( Graphics2D g,
                                 Partition partition )
    {
        final int largeur = partition.getLongueur()*LARGEUR_NOTE + LARGEUR_CLE;
        
        // fond
        g.setColor( Color.white );
        g.fillRect( 0,
                    0,
                    largeur,
                    HAUTEUR );
        
        // dessin des clés
        Image cle_sol = new ImageIcon( SolfegeIHM.class.getResource(
            "cle_sol.png" )
        ).getImage();
        Image cle_fa = new ImageIcon( SolfegeIHM.class.getResource(
                    "cle_fa.png" ) ).getImage();
        // Both clefs are drawn scaled: the treble clef 25x60 from y = 33 and the bass clef 25x25
        // from y = 122.
        g.drawImage( cle_sol,2,HAUTEUR_MARGE-7,25,60,
            this );
        g.drawImage( cle_fa,2,3*HAUTEUR_MARGE+2,25,25,
            this );
        
        // dessin de la portée
        g.setColor( Color.black );
        // Each pass draws one line of each staff, giving y = 40 to 80 for the treble staff and 120
        // to 160 for the bass staff.
        for ( int i=0; i<5; i++ ) {
            int y_sol = HAUTEUR_MARGE + i*HAUTEUR_INTERLIGNE;
            g.drawLine( 0,y_sol,
                        largeur,
                        y_sol );
            int y_fa = 3*HAUTEUR_MARGE + i*HAUTEUR_INTERLIGNE;
            g.drawLine( 0,y_fa,
                        largeur,
                        y_fa );
        }
    }

    /** Afficher un élément
      */
    private static void afficherElement( Graphics2D g,
                                         int x,
                                         Element e )
    {
        // After the silence check the element type indexes y_pos directly, so it must lie in
        // 0..47. A y below 35 (y_pos values 30 and 25) gets a ledger line at y = 30 above the
        // treble staff.
        g.setColor( Color.black );
        
        // si l'élément est inexistant, on ne fait rien
        if ( e.getType() == Element.SILENCE )
            return;
        
        // position verticale à partir du type d'élément
        int y = y_pos[ e.getType() ];
        
        // si besoin est, dessiner la ligne additionnelle
        if ( y<HAUTEUR_MARGE-HAUTEUR_INTERLIGNE/2 )
            g.drawLine( x-8,
                        HAUTEUR_MARGE-HAUTEUR_INTERLIGNE,
                        x+8,
                        HAUTEUR_MARGE-HAUTEUR_INTERLIGNE );
        else if ( y>3*HAUTEUR_MARGE+4*HAUTEUR_INTERLIGNE+HAUTEUR_INTERLIGNE/2 ) {
            // Below the bass staff, any y above 165 gets a ledger at y = 170, and only y above 175
            // gets a second one at 180, so y_pos 180 gets both lines while 175 or 170 gets just
            // the first.
            g.drawLine( x-8,
                        3*HAUTEUR_MARGE+5*HAUTEUR_INTERLIGNE,
                        x+8,
                        3*HAUTEUR_MARGE+5*HAUTEUR_INTERLIGNE );
            if ( y>3*HAUTEUR_MARGE+5*HAUTEUR_INTERLIGNE+HAUTEUR_INTERLIGNE/2 )
                g.drawLine( x-8,
                            3*HAUTEUR_MARGE+6*HAUTEUR_INTERLIGNE,
                            x+8,
                            3*HAUTEUR_MARGE+6*HAUTEUR_INTERLIGNE );
        }
        else if ( e.getType() == Element.DO3 ||
                  e.getType() == Element.DOD3 ) 
            g.drawLine( x-8,
                        HAUTEUR_MARGE+5*HAUTEUR_INTERLIGNE,
                        x+8,
                        HAUTEUR_MARGE+5*HAUTEUR_INTERLIGNE );
        
        // trait d'impression
        switch ( e.getDuree() ) {
            // Only Element.NOIRE draws anything: a filled 10x8 oval spanning y-4 to y+4 and a stem
            // rising 30 pixels from its right edge; any other duration leaves the column empty.
            case Element.NOIRE:
                g.fillOval( x-5,
                            y-5+1,
                            10,
                            8 );
                g.drawLine( x+5,
                            y,
                            x+5,
                            y - HAUTEUR_QUEUE );
                break;
        }
        
        // altération de la note
        boolean is_diese = false;
        // dieses lists each sharp pitch once per octave, 12 apart (1, 13, 25, 37), and a match
        // draws # 15 pixels left of the note and 5 pixels below its centre.
        for ( int diese : dieses )
            if ( e.getType() == diese )
                is_diese = true;
        if ( is_diese )
            g.drawChars( "#".toCharArray(),0,1,x-HAUTEUR_INTERLIGNE-5,y+HAUTEUR_INTERLIGNE/2 );
    }
}
