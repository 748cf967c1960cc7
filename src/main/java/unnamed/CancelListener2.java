package unnamed;

final class CancelListener2 implements java.awt.event.ActionListener {

    /** Reference to the main frame */
    private MainFrame frame;

    CancelListener2( MainFrame m ) {
        frame = m;
    }

    /**
     * Prints the story canvas on each action event.
     */
    public final void actionPerformed( java.awt.event.ActionEvent e ) {
        MainFrame.printStory( frame );
    }

}   /* End of CancelListener2.java */
