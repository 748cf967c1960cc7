package unnamed;

import javax.swing.undo.CompoundEdit;

/**
 * This is a compound edit that is more specific to text components
 */
final class TextCompoundEdit extends CompoundEdit {

    private TextUndoManager owner;

    TextCompoundEdit(TextUndoManager owner) {
        super();
        this.owner = owner;
    }

    /**
     * Reporting false lets UndoManager.canUndo and canRedo treat a still-open group as complete.
     */
    @Override
    public final boolean isInProgress() {
        //in order for the canUndo() and canRedo() methods to work, this must return false;
        return false;
    }

    @Override
    public final void undo() {
        //Close the open edit of the manager before undoing.

        if (owner.currentEdit != null) {
            owner.currentEdit.end();
        }

        super.undo();

        // Cleared so the next edit starts a fresh group instead of joining one that was just
        // undone.
        owner.currentEdit = null;
    }
}
