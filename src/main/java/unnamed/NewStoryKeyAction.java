package unnamed;

final class NewStoryKeyAction extends javax.swing.AbstractAction {

    /** Reference to the main frame */
    private MainFrame frame;

    /**
     * l becomes the action name, which Swing shows as the item's text.
     */
    NewStoryKeyAction( MainFrame m, String l ) {
        super( l );
        frame = m;
    }

    public final void actionPerformed( java.awt.event.ActionEvent e ) {
        MainFrame.newStory( frame );
    }

}   /* End of NewStoryKeyAction.java */
