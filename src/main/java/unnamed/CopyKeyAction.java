package unnamed;

final class CopyKeyAction extends javax.swing.AbstractAction {

    /** Reference to the main frame */
    private MainFrame frame;

    /**
     * l becomes the action name, which Swing shows as the item's text.
     */
    CopyKeyAction( MainFrame m, String l ) {
        super( l );
        frame = m;
    }

    public final void actionPerformed( java.awt.event.ActionEvent e ) {
        MainFrame.copy( frame );
    }

}   /* End of CopyKeyAction.java */
