/*
 * On each resize of the watched component, places the expand button at the top-left corner with a
 * fixed 16 by 16 size.
 */
package unnamed;

final class ResizeListener extends java.awt.event.ComponentAdapter {

    /** Reference to the main frame */
    private MainFrame frame;

    ResizeListener( MainFrame f ) {
        super();
        frame = f;
    }

    @Override
    public final void componentResized( java.awt.event.ComponentEvent e ) {
        frame.gdLayerHelper.getBounds();
        int w = 16;
        int h = 16;
        frame.expandButton.setBounds( 0, 0, w, h );
    }

}   /* End of ResizeListener.java */
