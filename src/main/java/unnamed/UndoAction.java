package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.undo.CannotUndoException;

/**
 * UndoAction implements an action to perform an undo operation.
 *
 */
final class UndoAction extends AbstractAction {

    private TextUndoManager owner;

    /**
     * the default constructor.
     *
     * @param um the owning undo manager
     */
    public UndoAction(TextUndoManager um) {
        super();
        owner = um;
        putValue(Action.NAME, "Undo");
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        // The accelerator uses the platform's menu shortcut key plus Z.
        putValue(Action.MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_U));
        putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        // Disabled until the manager reports something to undo.
        setEnabled(false);
    }

    /**
     * Invokes the undo functionality.
     *
     * @param e
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            // CannotUndoException is swallowed. The enabled states below are re-read either way.
            owner.undoManager.undo();
            owner.textComponent.requestFocusInWindow();
        } catch (CannotUndoException exception) {
        }

        // Both actions refresh because an undo also makes a redo available.
        updateEnabled();
        owner.redoAction.updateEnabled();
    }

    /**
     * updates the status of this action.
     */
    final void updateEnabled() {
        setEnabled(owner.undoManager.canUndo());
    }
}
