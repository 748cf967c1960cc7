/*
 * Round-trips styled text through RtfEditorKit. A pane holding one bold, italic, underlined,
 * 22-point red word and a centred second paragraph is written to RTF bytes and read back into a
 * new pane. A written range is also read into the middle of other text, where it must form a
 * single undo step. Both tests run on the event thread through invokeAndWait, and checked
 * exceptions are wrapped in AssertionError so they fail the test from inside the Runnable.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import ih.soft.api.text.rtf.RtfEditorKit;
import org.junit.jupiter.api.Test;

class RtfEditorKitTest {

    private static JTextPane styledPane() throws Exception {
        JTextPane pane = new JTextPane();
        pane.setEditorKit(new RtfEditorKit());
        StyledDocument doc = pane.getStyledDocument();
        // "plain " ends at 6, "bold" spans 6 to 10, the newline sits at 15 and "centred" starts at
        // 16, so offset 17 lies in the second paragraph.
        doc.insertString(0, "plain bold more\ncentred", null);
        SimpleAttributeSet a = new SimpleAttributeSet();
        StyleConstants.setBold(a, true);
        StyleConstants.setItalic(a, true);
        StyleConstants.setUnderline(a, true);
        StyleConstants.setFontSize(a, 22);
        StyleConstants.setForeground(a, Color.RED);
        doc.setCharacterAttributes(6, 4, a, false);
        SimpleAttributeSet p = new SimpleAttributeSet();
        StyleConstants.setAlignment(p, StyleConstants.ALIGN_CENTER);
        doc.setParagraphAttributes(17, 1, p, false);
        return pane;
    }

    /**
     * Writes length characters starting at offset through the pane's own kit, which is the RTF kit
     * here.
     */
    private static byte[] write(JTextPane pane, int offset, int length) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pane.getEditorKit().write(out, pane.getDocument(), offset, length);
        return out.toByteArray();
    }

    @Test
    void styledTextSurvivesWriteAndRead() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                JTextPane source = styledPane();
                byte[] rtf = write(source, 0, source.getDocument().getLength());
                JTextPane target = new JTextPane();
                target.setEditorKit(new RtfEditorKit());
                target.getEditorKit().read(new ByteArrayInputStream(rtf), target.getDocument(), 0);
                StyledDocument doc = target.getStyledDocument();
                assertEquals("plain bold more\ncentred", doc.getText(0, doc.getLength()));
                // Offset 7 lies in "bold", offset 2 in "plain" and offset 18 in the centred
                // paragraph. The first paragraph must come back left aligned rather than pick up
                // the centred alignment.
                AttributeSet bold = doc.getCharacterElement(7).getAttributes();
                assertTrue(StyleConstants.isBold(bold));
                assertTrue(StyleConstants.isItalic(bold));
                assertTrue(StyleConstants.isUnderline(bold));
                assertEquals(22, StyleConstants.getFontSize(bold));
                assertEquals(Color.RED, StyleConstants.getForeground(bold));
                assertFalse(StyleConstants.isBold(doc.getCharacterElement(2).getAttributes()));
                assertEquals(StyleConstants.ALIGN_CENTER,
                        StyleConstants.getAlignment(doc.getParagraphElement(18).getAttributes()));
                assertEquals(StyleConstants.ALIGN_LEFT,
                        StyleConstants.getAlignment(doc.getParagraphElement(2).getAttributes()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    void rangeReadAtAnOffsetIsOneUndoStep() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                // The range from 6 with length 5 is "bold " with its trailing space. Read at
                // offset 5 of "AAAA BBBB", it gives "AAAA bold BBBB".
                byte[] rtf = write(styledPane(), 6, 5);
                JTextPane target = new JTextPane();
                target.setEditorKit(new RtfEditorKit());
                StyledDocument doc = target.getStyledDocument();
                doc.insertString(0, "AAAA BBBB", null);
                // The undo manager is attached before the read so the insertion is recorded; one
                // undo action must then remove the whole inserted range.
                TextUndoManager undo = new TextUndoManager(target);
                target.getEditorKit().read(new ByteArrayInputStream(rtf), doc, 5);
                assertEquals("AAAA bold BBBB", doc.getText(0, doc.getLength()));
                assertTrue(StyleConstants.isBold(doc.getCharacterElement(6).getAttributes()));
                // Offset 10 falls in the "BBBB" that was already there, which must stay plain.
                assertFalse(StyleConstants.isBold(doc.getCharacterElement(10).getAttributes()));
                undo.undoAction.actionPerformed(null);
                assertEquals("AAAA BBBB", doc.getText(0, doc.getLength()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
