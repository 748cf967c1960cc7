package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class provides action to close this dialog. This a specialized
 * AbstractAction that delegates call to class's close() method.
 */
final class DialogCloseAction extends AbstractAction {

    private AboutDialog dialog;

    /**
     * default constructor.
     *
     * @param dialog the dialog to close
     * @param key the action name
     */
    DialogCloseAction(AboutDialog dialog, String key) {
        // The key string becomes the action's NAME value.
        super(key);
        this.dialog = dialog;
    }

    /**
     * Closes the dialog.
     *
     * @param e the action event
     */
    public final void actionPerformed(ActionEvent e) {
        // Delegates so that Escape follows the same hide-and-dispose path as the other ways of
        // closing.
        dialog.close();
    }
}
