package unnamed;

final class ViewToggleListener implements java.awt.event.ItemListener {

    /** Reference to the main frame */
    private MainFrame frame;

    ViewToggleListener( MainFrame m ) {
        frame = m;
    }

    public final void itemStateChanged( java.awt.event.ItemEvent e ) {
        // Passes the event on so the handler can tell selection from deselection.
        MainFrame.modeSixItemChanged( frame, e );
    }

}   /* End of ViewToggleListener.java */
