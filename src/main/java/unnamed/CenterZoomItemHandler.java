package unnamed;

final class CenterZoomItemHandler implements java.awt.event.ItemListener {

    /** Reference to the main frame */
    private MainFrame frame;

    CenterZoomItemHandler( MainFrame m ) {
        frame = m;
    }

    public final void itemStateChanged( java.awt.event.ItemEvent e ) {
        // Passes the event on so the handler can tell selection from deselection.
        MainFrame.centerZoomItemChanged( frame, e );
    }

}   /* End of CenterZoomItemHandler.java */
