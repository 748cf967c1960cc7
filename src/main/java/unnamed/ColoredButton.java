/*
 * Button that draws only a small swatch in the story background colour, outlined in black, instead
 * of the usual button look, with antialiasing on.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

final class ColoredButton extends javax.swing.JButton {

    @Override
    public final void paintComponent( java.awt.Graphics g ) {
        Graphics2D g2 = ( Graphics2D )g;
        g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING,  RenderingHints.VALUE_ANTIALIAS_ON );
        g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );

        g2.setColor( getGdBrushColor() );
        // The fill is one pixel wider and taller than the outline because drawRect covers width+1
        // by height+1 pixels, so both span x 2..22 and y 2..17.
        g2.fillRect( 2, 2, 21, 16 );
        g2.setColor( Color.BLACK );
        g2.drawRect( 2, 2, 20, 15 );
    }

    /** Story background color from the system properties, light steel blue if it can't be read */
    private java.awt.Color getGdBrushColor() {
        java.awt.Color out;
        try {
            out = new java.awt.Color( GdMatApp.parseHexColor( System.getProperty( "ih.soft.api.gdmat.story.back.color" ) ) );
        } catch( Exception e ) {
            out = new java.awt.Color( 176, 196, 222 );
        }
        return out;
    }

}   /* End of ColoredButton.java */
