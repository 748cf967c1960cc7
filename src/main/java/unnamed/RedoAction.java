package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.undo.CannotRedoException;

/**
 * RedoAction implements an action to perform a redo operation.
 *
 */
final class RedoAction extends AbstractAction {

    private TextUndoManager owner;

    /**
     * the default constructor
     *
     * @param um the owning undo manager
     */
    public RedoAction(TextUndoManager um) {
        super();
        owner = um;
        putValue(Action.NAME, "Redo");
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        // The accelerator uses the platform's menu shortcut key plus Y.
        putValue(Action.MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_R));
        putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_Y,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        // Disabled until the manager reports something to redo.
        setEnabled(false);
    }

    /**
     * Invokes the redo functionality.
     *
     * @param e
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            // CannotRedoException is swallowed. The enabled states below are re-read either way.
            owner.undoManager.redo();
            owner.textComponent.requestFocusInWindow();
        } catch (CannotRedoException exception) {
        }

        // Both actions refresh because a redo also changes what can be undone.
        updateEnabled();
        owner.undoAction.updateEnabled();
    }

    /**
     * updates the status of this action.
     */
    protected final void updateEnabled() {
        setEnabled(owner.undoManager.canRedo());
    }
}
