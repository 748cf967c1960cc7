package unnamed;

final class CutKeyAction extends javax.swing.AbstractAction {

    /** Reference to the main frame */
    private MainFrame frame;

    /**
     * l becomes the action name, which Swing shows as the item's text.
     */
    CutKeyAction( MainFrame m, String l ) {
        super( l );
        frame = m;
    }

    public final void actionPerformed( java.awt.event.ActionEvent e ) {
        MainFrame.cut( frame );
    }

}   /* End of CutKeyAction.java */
