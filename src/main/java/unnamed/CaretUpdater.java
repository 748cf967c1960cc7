package unnamed;

import javax.swing.event.DocumentEvent;

/**
 * Places the caret at the end of inserted text, bounded by the document length.
 */
final class CaretUpdater implements Runnable {

    private DocumentEvent event;
    private TextUndoManager manager;

    CaretUpdater(TextUndoManager um, DocumentEvent event) {
        manager = um;
        this.event = event;
    }

    @Override
    public final void run() {
        // Clamped to the document length because the text may have shrunk before this runs later
        // on the event thread.
        int pos = Math.min(event.getOffset() + event.getLength(), manager.textComponent.getDocument().getLength());
        manager.textComponent.setCaretPosition(pos);
    }
}
