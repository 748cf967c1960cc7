package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Makes sure that the X in the title bar means
 * "Do not agree with the license".
 */
final class DialogCloseListener extends WindowAdapter {

    private LicenseDialog dialog;

    DialogCloseListener(LicenseDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        // The title-bar close returns 0, the same result as Exit.
        dialog.close(0);
    }
}
