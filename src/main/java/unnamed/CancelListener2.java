package unnamed;

final class CancelListener2 implements java.awt.event.ActionListener {

    /** Reference to the main frame */
    private MainFrame frame;

    CancelListener2( MainFrame m ) {
        frame = m;
    }

    /**
     * Delegates each action event to the frame's static cancel handler.
     */
    public final void actionPerformed( java.awt.event.ActionEvent e ) {
        MainFrame.performCancel( frame );
    }

}   /* End of CancelListener2.java */
