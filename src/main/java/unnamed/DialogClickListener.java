package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This MouseAdapter implementation closes the AboutBox if the dialog surface
 * is clicked.
 */
final class DialogClickListener extends MouseAdapter{

    private AboutDialog dialog;

    DialogClickListener(AboutDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Calls class's close() method.
     *
     * @param e
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        // A click with any mouse button anywhere on the main panel closes the dialog.
        dialog.close();
    }
}
