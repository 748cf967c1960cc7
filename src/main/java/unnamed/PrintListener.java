package unnamed;

final class PrintListener implements java.awt.event.ActionListener {

    /** Reference to the main frame */
    private MainFrame frame;

    PrintListener( MainFrame m ) {
        frame = m;
    }

    /**
     * Prints the story canvas on each action event.
     */
    public final void actionPerformed( java.awt.event.ActionEvent e ) {
        MainFrame.printStory( frame );
    }

}   /* End of PrintListener.java */
