package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This WindowAdapter implementation closes the AboutBox dialog if
 * close operation is performed on the AboutBox window.
 */
final class DialogWindowListener extends WindowAdapter{

    private AboutDialog dialog;

    /**
     *
     * @param frame the dialog to close
     */
    DialogWindowListener(AboutDialog frame) {
        super();
        this.dialog = frame;
    }

    /**
     * Calls class's close() method.
     *
     * @param e
     */
    @Override
    public final void windowClosing(WindowEvent e) {
        // Needed because the dialog uses DO_NOTHING_ON_CLOSE. Without this, the window's close
        // button would have no effect.
        dialog.close();
    }
}
