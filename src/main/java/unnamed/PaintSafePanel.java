/*
 * Panel that skips painting when given a null graphics context instead of passing it on to the
 * default painting.
 */
package unnamed;

final class PaintSafePanel extends javax.swing.JPanel {

    @Override
    public final void paintComponent( java.awt.Graphics g ) {
        if( null == g ) {
            return;
        }
        super.paintComponent( g );
    }

}   /* End of PaintSafePanel.java */
