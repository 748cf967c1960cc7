package unnamed;

import javax.swing.AbstractAction;

final class UpgradeKeyAction extends AbstractAction {

    /** Reference to the main frame */
    private MainFrame frame;

    /**
     * l becomes the action name, which Swing shows as the item's text.
     */
    UpgradeKeyAction( MainFrame m, String l ) {
        super( l );
        frame = m;
    }

    public final void actionPerformed( java.awt.event.ActionEvent e ) {
        MainFrame.openUpgradePage( frame );
    }

}   /* End of UpgradeKeyAction.java */
