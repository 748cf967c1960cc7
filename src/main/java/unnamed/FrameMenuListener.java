/*
 * Keeps the zoom type toggle in step with a popup menu: when the menu closes or is cancelled the
 * toggle is deselected, while opening it changes nothing.
 */
package unnamed;

final class FrameMenuListener implements javax.swing.event.PopupMenuListener {

    /** Reference to the main frame */
    private MainFrame frame;

    FrameMenuListener( MainFrame m ) { frame = m; }

    public final void popupMenuWillBecomeVisible( javax.swing.event.PopupMenuEvent e ) {
    }

    public final void popupMenuWillBecomeInvisible( javax.swing.event.PopupMenuEvent e ) {
        frame.zoomTypeToggle.setSelected( false );
    }

    public final void popupMenuCanceled( javax.swing.event.PopupMenuEvent e ) {
        frame.zoomTypeToggle.setSelected( false );
    }

}   /* End of FrameMenuListener.java */
