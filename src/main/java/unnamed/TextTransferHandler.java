/*
 * createTransferable builds a transfer from the selection, and exportDone removes that selection
 * only after a move. importData first moves the caret to the drop point, or clears the selection
 * for a paste. It then reads RTF through the editor kit when RTF is offered, and plain text
 * otherwise. RtfSelection holds both forms of the selected text.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;

/**
 * Cuts, copies, pastes and drags the styled text of a box as RTF, written and read by the box's
 * own editor kit, with plain text for other programs.
 */
final class TextTransferHandler extends TransferHandler {

    /**
     * canImport and importData look for this flavor first, and RtfSelection lists it before plain
     * text, so RTF wins whenever both are offered.
     */
    private static final DataFlavor RTF = new DataFlavor("text/rtf", "Rich Text Format");

    @Override
    public final int getSourceActions(JComponent c) {
        return COPY_OR_MOVE;
    }

    @Override
    protected final Transferable createTransferable(JComponent c) {
        JEditorPane pane = (JEditorPane) c;
        int start = pane.getSelectionStart();
        int length = pane.getSelectionEnd() - start;
        // An empty selection returns null, so nothing is exported and exportDone, seeing null
        // data, deletes nothing.
        if (length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Only the selected range is written: for example, a start of 5 and an end of 12 give
            // a length of 7, which covers characters 5 to 11.
            pane.getEditorKit().write(out, pane.getDocument(), start, length);
            return new RtfSelection(out.toByteArray(), pane.getSelectedText());
        } catch (Exception e) {
            AppLog.logClassException(TextTransferHandler.class, e);
            return null;
        }
    }

    @Override
    protected final void exportDone(JComponent source, Transferable data, int action) {
        // Only a completed move removes the source text; a copy, or an export that failed or was
        // empty, leaves the text in place.
        if (action == MOVE && data != null) {
            ((JEditorPane) source).replaceSelection("");
        }
    }

    @Override
    public final boolean canImport(TransferSupport support) {
        return support.isDataFlavorSupported(RTF) || support.isDataFlavorSupported(DataFlavor.stringFlavor);
    }

    @Override
    public final boolean importData(TransferSupport support) {
        JEditorPane pane = (JEditorPane) support.getComponent();
        try {
            if (support.isDrop()) {
                JEditorPane.DropLocation drop = (JEditorPane.DropLocation) support.getDropLocation();
                // For a drop, the text goes in at the drop index and any selection stays; a paste
                // replaces the selection first.
                pane.setCaretPosition(drop.getIndex());
            } else {
                pane.replaceSelection("");
            }
            // This is read after the caret has moved or the selection has been removed, so it
            // marks where the new text begins.
            int offset = pane.getCaretPosition();
            if (support.isDataFlavorSupported(RTF)) {
                InputStream rtf = (InputStream) support.getTransferable().getTransferData(RTF);
                pane.getEditorKit().read(rtf, pane.getDocument(), offset);
            } else {
                pane.getDocument().insertString(offset,
                        (String) support.getTransferable().getTransferData(DataFlavor.stringFlavor), null);
            }
            return true;
        } catch (Exception e) {
            AppLog.logClassException(TextTransferHandler.class, e);
            return false;
        }
    }

    /**
     * The selected text as an RTF stream and as a string.
     */
    private static final class RtfSelection implements Transferable {

        private final byte[] rtf;
        private final String plain;

        RtfSelection(byte[] rtf, String plain) {
            this.rtf = rtf;
            this.plain = plain;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {RTF, DataFlavor.stringFlavor};
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return RTF.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (RTF.equals(flavor)) {
                // A new stream is made on each call, so the same RTF bytes can be read more than
                // once.
                return new ByteArrayInputStream(rtf);
            }
            if (DataFlavor.stringFlavor.equals(flavor)) {
                return plain;
            }
            throw new UnsupportedFlavorException(flavor);
        }
    }
}
