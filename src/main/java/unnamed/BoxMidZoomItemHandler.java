package unnamed;

final class BoxMidZoomItemHandler implements java.awt.event.ItemListener {

    /** Reference to the main frame */
    private MainFrame frame;

    BoxMidZoomItemHandler( MainFrame m ) {
        frame = m;
    }

    public final void itemStateChanged( java.awt.event.ItemEvent e ) {
        // Passes the event on so the handler can tell selection from deselection.
        MainFrame.boxMidZoomItemChanged( frame, e );
    }

}   /* End of BoxMidZoomItemHandler.java */
