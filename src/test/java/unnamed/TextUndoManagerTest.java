/*
 * Checks undo and redo on a plain text pane given to TextUndoManager. The whole test runs inside
 * invokeAndWait on the event thread, so a failed assertion surfaces as an
 * InvocationTargetException wrapping the assertion error.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;

class TextUndoManagerTest {

    private static boolean bold(StyledDocument doc) {
        return StyleConstants.isBold(doc.getCharacterElement(0).getAttributes());
    }

    @Test
    void typingIsOneStepAndAnAttributeChangeIsAnother() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTextPane pane = new JTextPane();
            TextUndoManager manager = new TextUndoManager(pane);
            StyledDocument doc = pane.getStyledDocument();
            assertFalse(manager.undoAction.isEnabled());
            // Three separate one-letter inserts must undo as a single step.
            for (char c : "abc".toCharArray()) {
                pane.replaceSelection(String.valueOf(c));
            }
            SimpleAttributeSet b = new SimpleAttributeSet();
            StyleConstants.setBold(b, true);
            doc.setCharacterAttributes(0, 3, b, false);
            assertTrue(manager.undoAction.isEnabled());

            // The first undo takes back only the bold change, leaving the text.
            manager.undoAction.actionPerformed(null);
            assertEquals("abc", pane.getText());
            assertFalse(bold(doc));
            assertTrue(manager.redoAction.isEnabled());

            // The second undo removes all three letters at once, and with nothing left the undo
            // action turns off.
            manager.undoAction.actionPerformed(null);
            assertEquals("", pane.getText());
            assertFalse(manager.undoAction.isEnabled());

            manager.redoAction.actionPerformed(null);
            assertEquals("abc", pane.getText());
            // Redo replays in the same order: text first, then bold.
            manager.redoAction.actionPerformed(null);
            assertTrue(bold(doc));
            assertFalse(manager.redoAction.isEnabled());
        });
    }
}
