package unnamed;

final class HelpListener implements java.awt.event.ActionListener {

    /** Reference to the main frame */
    private MainFrame frame;

    HelpListener( MainFrame m ) { frame = m; }

    /**
     * Delegates each action event to the frame's static help handler.
     */
    public final void actionPerformed( java.awt.event.ActionEvent e ) {
        MainFrame.showHelp( frame );
    }

}   /* End of HelpListener.java */
