package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * Undo manager for a JTextComponent that groups small edits together
 * and can be linked to an UndoAction and a RedoAction.
 */
public final class TextUndoManager extends UndoManager implements DocumentListener, UndoableEditListener {

    // variables used to implement the undoable text component
    UndoManager undoManager;
    /**
     * The group that new edits join. Null means the next edit opens a new group.
     */
    CompoundEdit currentEdit;
    JTextComponent textComponent;
    public UndoAction undoAction;
    public RedoAction redoAction;
    /**
     * Caret position and document length recorded when the group last grew. The next edit is
     * compared against these to detect a one-character step.
     */
    private int caretOffset;
    private int docLength;
    /**
     * -1 means the grouping timer has not started yet.
     */
    private long groupStartTime = -1;
    private long lastEditTime = -1;
    /**
     * When true, change edits and larger edits join the open group instead of closing it.
     */
    public boolean mergeEdits = false;

    /**
     * the constructor.
     *
     * @param c the text component whose edits are tracked
     */
    public TextUndoManager(JTextComponent c) {
        textComponent = c;
        // The actions call through this field, so it must point at this instance before they are
        // used.
        undoManager = this;

        // link our undo manager to its undo and redo actions
        undoAction = new UndoAction(this);
        redoAction = new RedoAction(this);

        // register interest in undo/redo events
        c.getDocument().addUndoableEditListener(this);
    }

    /**
     * Called by undoAction to undo last change
     */
    @Override
    public final void undo() {
        // The listener is attached only while undo runs, so caret moves follow undone text and not
        // ordinary typing.
        textComponent.getDocument().addDocumentListener(this);
        super.undo();
        textComponent.getDocument().removeDocumentListener(this);
    }

    /**
     * Called by redoAction to redo last change
     */
    @Override
    public final void redo() {
        // Same bracketing as undo, so the caret follows redone text only.
        textComponent.getDocument().addDocumentListener(this);
        super.redo();
        textComponent.getDocument().removeDocumentListener(this);
    }

    /**
     * Handles a text edit event
     *
     * @param e the event
     */
    @Override
    public final void undoableEditHappened(UndoableEditEvent e) {
        // An edit in a box on the window marks the box changed, so closing the story asks to save.
        BoxEditor box = (BoxEditor) SwingUtilities.getAncestorOfClass(BoxEditor.class, textComponent);
        if (box != null && box.getRootPane() != null) {
            box.setModified(true);
        }

        if (groupStartTime == -1) {
            groupStartTime = System.currentTimeMillis();
        }

        // no compound edit is open, so start a new one
        if (currentEdit == null) {
            groupStartTime = System.currentTimeMillis();
            currentEdit = startCompoundEdit(e.getEdit());
            return;
        }

        // Example: recorded caret 5 and length 20. Typing one character gives caret 6 and length
        // 21, so both deltas are 1. Backspace gives 4 and 19, so both are -1. A forward delete
        // leaves the caret at 5 with length 19, the deltas differ, and the edit starts a new
        // group.
        int caretDelta = textComponent.getCaretPosition() - caretOffset;
        int lengthDelta = textComponent.getDocument().getLength() - docLength;

        // A CHANGE edit is never grouped with typing unless mergeEdits is set. It gets a group of
        // its own, which is closed at once.
        if ((e.getEdit() instanceof AbstractDocument.DefaultDocumentEvent)
                && ((AbstractDocument.DefaultDocumentEvent) e.getEdit()).getType().equals(DocumentEvent.EventType.CHANGE)) {
            if (!mergeEdits) {
                // if we aren't merging edits, create a new compoundEdit based on the old one
                currentEdit.end();
                currentEdit = startCompoundEdit(e.getEdit());

                // since this is a change edit we'll want to end this compound edit
                currentEdit.end();
                currentEdit = null;
            } else {
                currentEdit.addEdit(e.getEdit());
            }
        } // just add the edit to the compound edit if the caret delta is just
        // 1 char so that you don't have to undo every tiny change
        else if (caretDelta == lengthDelta && Math.abs(caretDelta) == 1) {
            currentEdit.addEdit(e.getEdit());
            caretOffset = textComponent.getCaretPosition();
            docLength = textComponent.getDocument().getLength();
            lastEditTime = System.currentTimeMillis();

            // once the group is older than one second, close it off so the
            // next edit starts a new group
            if (groupStartTime > -1 && (lastEditTime - groupStartTime) > 1000) {
                currentEdit.end();
                currentEdit = null;
            }
        } else {
            // if we aren't merging edits, create a new compoundEdit based on the old one
            if (!mergeEdits) {
                currentEdit.end();
                currentEdit = startCompoundEdit(e.getEdit());
            } else {
                currentEdit.addEdit(e.getEdit());
            }

            // larger edits restart the grouping timer
            groupStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Forces the end of the current edit
     */
    public final void endEdit() {
        // This can be called when no group is open.
        if (currentEdit != null) {
            currentEdit.end();
            currentEdit = null;
        }
    }

    /**
     * Starts a compound edit.
     *
     * @param e the first edit of the group
     *
     * @return the edit
     */
    private CompoundEdit startCompoundEdit(UndoableEdit e) {
        // Record information about the edit so that the next
        // UndoableEditEvent may be grouped with this compound edit if appropriate
        caretOffset = textComponent.getCaretPosition();
        docLength = textComponent.getDocument().getLength();
        currentEdit = new TextCompoundEdit(this);
        currentEdit.addEdit(e);
        // The group is registered with the manager while still open. Later edits still reach it
        // through currentEdit.
        addEdit(currentEdit);

        // this is our glue to the Undo/Redo Actions, tell them new things are available
        undoAction.updateEnabled();
        redoAction.updateEnabled();

        return currentEdit;
    }

    /**
     * Moves the caret to the end of the inserted text once the insert is done.
     *
     * @param se the insert event
     */
    public final void insertUpdate(DocumentEvent se) {
        SwingUtilities.invokeLater(new CaretUpdater(this, se));
    }

    /**
     * Moves the caret to the offset of the removed text.
     *
     * @param se the remove event
     */
    public final void removeUpdate(DocumentEvent se) {
        textComponent.setCaretPosition(se.getOffset());
    }

    /**
     * Attribute changes need no caret update.
     *
     * @param se the change event
     */
    public final void changedUpdate(DocumentEvent se) {
    }

     /**
     * Discards every edit from the next-add index onwards, i.e. the edits
     * that could still be redone.
     */
    public final void trimEdits() {
        // the current index is parsed out of the string form of the manager
        String ms = super.toString();
        // If the index cannot be parsed, this default leaves the edit list untouched.
        int indexOfNextAdd = edits.size();

        try {
            // This relies on UndoManager.toString ending with "indexOfNextAdd: <n>". Any other
            // ending makes parseInt throw, and the default stands.
            indexOfNextAdd = Integer.parseInt(ms.substring(ms.indexOf("indexOfNextAdd: ") + "indexOfNextAdd: ".length()));
        } catch (Exception e) {
        }

        // trim all the others
        while (indexOfNextAdd < edits.size()) {
            // die is called before removal so that each discarded edit releases its state.
            edits.get(indexOfNextAdd).die();
            edits.remove(indexOfNextAdd);
        }
    }
}
