package unnamed;

final class PasteKeyAction extends javax.swing.AbstractAction {

    /** Reference to the main frame */
    private MainFrame frame;

    /**
     * l becomes the action name, which Swing shows as the item's text.
     */
    PasteKeyAction( MainFrame m, String l ) {
        super( l );
        frame = m;
    }

    public final void actionPerformed( java.awt.event.ActionEvent e ) {
        MainFrame.paste( frame );
    }

}   /* End of PasteKeyAction.java */
