package unnamed;

final class OptionToggleListener implements java.awt.event.ItemListener {

    /** Reference to the main frame */
    private MainFrame frame;

    OptionToggleListener( MainFrame m ) {
        frame = m;
    }

    public final void itemStateChanged( java.awt.event.ItemEvent e ) {
        // Passes the event on so the handler can tell selection from deselection.
        MainFrame.modeFiveItemChanged( frame, e );
    }

}   /* End of OptionToggleListener.java */
