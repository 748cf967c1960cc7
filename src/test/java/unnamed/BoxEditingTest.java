/*
 * Drives the running main frame through box editing: adding, cloning, dragging, resizing and
 * closing boxes, painting box edges, toolbar and font-dialog styling, undo and redo, clipboard
 * transfer, and find and replace. A single frame is started once for the class and shared by every
 * test, so each test first builds a fresh story through boxes(). Swing work runs on the event
 * thread through AppDriver.edt. Steps that open modal dialogs are queued with invokeLater instead,
 * which leaves the test thread free to find and press the dialog's buttons through AppDriver.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.AppDriver.edt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BoxEditingTest {

    /**
     * Shared by all tests; each test replaces the story shown in it rather than the frame itself.
     */
    static MainFrame frame;

    @BeforeAll
    static void start() throws Exception {
        frame = AppDriver.start();
    }

    static BoxEditor selected() {
        // Reads the story's selected field directly; the cast fails if the selected item is not a
        // BoxEditor.
        return (BoxEditor) frame.story.selected;
    }

    static String text(BoxEditor box) throws Exception {
        // Trimmed so that surrounding whitespace in the document does not affect the text
        // comparisons.
        return box.getEditorPane().getDocument().getText(0, box.getEditorPane().getDocument().getLength()).trim();
    }

    /** A new story whose boxes hold these texts, the last one selected and focused. */
    static void boxes(String... texts) throws Exception {
        // The first text goes into the box a new story starts with. Each later text first adds a
        // box and is typed into the selected box, which the tests rely on being the one just
        // added.
        edt(() -> {
            AppDriver.newStory(frame);
            for (int i = 0; i < texts.length; i++) {
                if (i > 0) {
                    frame.addEditorBox();
                }
                selected().getEditorPane().replaceSelection(texts[i]);
            }
            return null;
        });
        focus(selected());
    }

    /** Gives the box the keyboard focus, as a click in it does, and waits for it. */
    static void focus(BoxEditor box) throws Exception {
        edt(() -> {
            box.getEditorPane().requestFocus();
            return null;
        });
        // Focus arrives asynchronously, so this polls up to 50 times at 100 ms, about five
        // seconds, without failing if it never arrives. The last edt call flushes events queued by
        // the focus change.
        for (int i = 0; i < 50 && !box.getEditorPane().isFocusOwner(); i++) {
            Thread.sleep(100);
        }
        edt(() -> null);
    }

    static void mouse(Component c, int id, int x, int y) {
        Point screen = c.getLocationOnScreen();
        // x and y are relative to c, and the screen position is derived from c's on-screen
        // location, so handlers reading either value see the same point. dispatchEvent delivers at
        // once, so callers must already be on the event thread, as every caller here is.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, screen.x + x, screen.y + y, 1, false, MouseEvent.BUTTON1));
    }

    static AttributeSet style(BoxEditor box, int offset) {
        // Returns the attributes of the character run holding offset; offset 1 samples the first
        // word of the texts used here.
        return ((StyledDocument) box.getEditorPane().getDocument()).getCharacterElement(offset).getAttributes();
    }

    @Test
    void boxesAreAddedClonedMovedResizedAndClosed() throws Exception {
        boxes("first");
        edt(() -> {
            // One box comes from boxes(), this adds a second, and the clone below makes three.
            frame.addEditorBox();
            assertEquals(2, frame.story.getItemCount());
            selected().getEditorPane().replaceSelection("clone me");
            MainFrame.cloneSelectedBox(frame);
            assertEquals(3, frame.story.getItemCount());
            assertEquals("clone me", text(selected()));

            BoxEditor box = selected();
            Point before = box.getLocation();
            // A press at (5,5) and a drag to (45,25) on the container panel move the box 40 right
            // and 20 down, which the next assertion checks.
            mouse(box.containerPanel, MouseEvent.MOUSE_PRESSED, 5, 5);
            mouse(box.containerPanel, MouseEvent.MOUSE_DRAGGED, 45, 25);
            mouse(box.containerPanel, MouseEvent.MOUSE_RELEASED, 45, 25);
            assertEquals(new Point(before.x + 40, before.y + 20), box.getLocation());

            int width = box.getWidth();
            // Resizing is driven through the static handlers rather than events. The press starts
            // the resize, and the drag reports a screen point 60 px past the box's right edge at
            // its bottom. The check only asks for more than 50 px of growth.
            BoxEditor.handleMousePressed(box);
            Point corner = box.getLocationOnScreen();
            BoxEditor.rightBottomMouseDragged(box, new MouseEvent(box, MouseEvent.MOUSE_DRAGGED, 0, 0, 0, 0,
                    corner.x + width + 60, corner.y + box.getHeight(), 1, false, MouseEvent.BUTTON1));
            BoxEditor.handleMouseReleased(box);
            assertTrue(box.getWidth() > width + 50, "" + box.getWidth());
            assertTrue(box.isModified());
            return null;
        });
        // close raises a modal save question, so it runs later on the event thread. Answering No
        // discards the changes, and the box leaves the story.
        SwingUtilities.invokeLater(selected()::close);
        assertEquals("Do you want to save the changes in this editor?", AppDriver.answer("No"));
        edt(() -> null);
        assertEquals(2, frame.story.getItemCount());
    }

    @Test
    void theBoxEdgesPaintTheirWholeArea() throws Exception {
        boxes("edges");
        edt(() -> {
            BoxEditor box = selected();
            // Deselected so that both edges paint in their unselected look.
            box.setSelected(false);
            // A 20 by 11 image is filled red before each edge paints over it. The sampled pixel is
            // on the last row, y 10: x 17 in the right half for the swatch panel and x 3 for the
            // bottom panel.
            BufferedImage image = new BufferedImage(20, 11, BufferedImage.TYPE_INT_RGB);
            JPanel right = new LeftHalfSwatchPanel(box);
            JPanel bottom = new BottomHalfPanel(box);
            for (JPanel edge : new JPanel[] {right, bottom}) {
                Graphics2D g = image.createGraphics();
                g.setColor(Color.RED);
                g.fillRect(0, 0, 20, 11);
                edge.setSize(20, 11);
                edge.paint(g);
                g.dispose();
                // No stale pixel stays in the right half or on the last row.
                assertNotEquals(Color.RED.getRGB(), image.getRGB(edge == right ? 17 : 3, 10), edge.getClass().getSimpleName());
            }
            return null;
        });
    }

    @Test
    void theToolbarAndTheFontDialogStyleTheSelection() throws Exception {
        boxes("hello world");
        BoxEditor box = selected();
        edt(() -> {
            box.getEditorPane().select(0, 5);
            // The BOLD action from the pane's action map bolds "hello". The range is then selected
            // again so the font dialog opens on the same five characters.
            box.getEditorPane().getActionMap().get("BOLD").actionPerformed(new ActionEvent(box.getEditorPane(), 0, "bold"));
            assertTrue(StyleConstants.isBold(style(box, 1)));
            box.getEditorPane().select(0, 5);
            return null;
        });
        // The font dialog is modal, so it opens later and is found through its OK button. Its
        // style field must read back Bold from the selection.
        SwingUtilities.invokeLater(() -> BoxEditor.showFontDialog(box));
        FontDialog dialog = (FontDialog) AppDriver.button(FontDialog.class, "OK").getTopLevelAncestor();
        edt(() -> {
            assertEquals("Bold", dialog.styleField.getText());
            dialog.styleField.setText("Bold Italic");
            dialog.underlineBox.setSelected(true);
            return null;
        });
        AppDriver.click(FontDialog.class, "OK");
        edt(() -> null);
        assertTrue(StyleConstants.isBold(style(box, 1)));
        assertTrue(StyleConstants.isItalic(style(box, 1)));
        assertTrue(StyleConstants.isUnderline(style(box, 1)));
        // Offset 7 lies in "world", which stays non-italic because the dialog only styled the
        // selection.
        assertFalse(StyleConstants.isItalic(style(box, 7)));

        // Italic alone on bold italic text takes the bold off.
        edt(() -> {
            box.getEditorPane().select(0, 5);
            return null;
        });
        SwingUtilities.invokeLater(() -> BoxEditor.showFontDialog(box));
        FontDialog italic = (FontDialog) AppDriver.button(FontDialog.class, "OK").getTopLevelAncestor();
        edt(() -> {
            // Choosing Italic alone on bold italic text must replace the style, so bold is removed
            // rather than kept.
            italic.styleField.setText("Italic");
            return null;
        });
        AppDriver.click(FontDialog.class, "OK");
        edt(() -> null);
        assertTrue(StyleConstants.isItalic(style(box, 1)));
        assertFalse(StyleConstants.isBold(style(box, 1)));

        // A release after a press on a disabled button leaves hover switching on.
        edt(() -> {
            ToolButton button = frame.alignLeftButton;
            button.setEnabled(false);
            // While the button is disabled, a press and a release go straight to every one of its
            // mouse listeners. After it is enabled again, the hover manager must still have
            // selection switching on.
            for (java.awt.event.MouseListener l : button.getMouseListeners()) {
                l.mousePressed(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
                l.mouseReleased(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
            }
            button.setEnabled(true);
            assertTrue(button.hoverManager.selectionEnabled);

            // Selecting a box shows its paragraph's alignment.
            SimpleAttributeSet right = new SimpleAttributeSet();
            StyleConstants.setAlignment(right, StyleConstants.ALIGN_RIGHT);
            ((StyledDocument) box.getEditorPane().getDocument()).setParagraphAttributes(0, 1, right, false);
            // Posting a selection change with the box as the new value makes the frame refresh its
            // alignment buttons. Because the box's first paragraph is now right aligned, the left
            // button ends up unselected.
            frame.postChange("EDITOR_SELECTION_CHANGED", null, box);
            assertFalse(frame.alignLeftButton.isSelected());
            return null;
        });
    }

    @Test
    void aNewBoxUndoesAndRedoesItsTypingAndItsMove() throws Exception {
        boxes("first", "");
        edt(() -> {
            // The empty second box receives each character through its own replaceSelection call,
            // yet one undo clears them all and one redo brings them all back.
            JEditorPane pane = selected().getEditorPane();
            for (char c : "fresh text".toCharArray()) {
                pane.replaceSelection(String.valueOf(c));
            }
            MainFrame.undo(frame);
            assertEquals("", text(selected()));
            MainFrame.redo(frame);
            assertEquals("fresh text", text(selected()));
            return null;
        });
        // A fresh story again, so the drag is the only edit; a single undo must return the box to
        // its old location.
        boxes("first", "");
        edt(() -> {
            BoxEditor box = selected();
            Point before = box.getLocation();
            mouse(box.containerPanel, MouseEvent.MOUSE_PRESSED, 5, 5);
            mouse(box.containerPanel, MouseEvent.MOUSE_DRAGGED, 65, 35);
            mouse(box.containerPanel, MouseEvent.MOUSE_RELEASED, 65, 35);
            assertNotEquals(before, box.getLocation());
            MainFrame.undo(frame);
            assertEquals(before, box.getLocation());
            return null;
        });
    }

    @Test
    void cutCopyAndPasteCarryStyledTextBetweenBoxes() throws Exception {
        boxes("bold words", "");
        BoxEditor target = selected();
        // target is the empty second box that boxes() left selected, and source is the first item
        // in the story's list.
        BoxEditor source = (BoxEditor) frame.story.items.get(0);
        focus(source);
        edt(() -> {
            source.getEditorPane().selectAll();
            source.getEditorPane().getActionMap().get("BOLD").actionPerformed(new ActionEvent(source.getEditorPane(), 0, "bold"));
            // After the whole source is bolded, "bold" (0 to 4) is copied and then "words" (5 to
            // 10) is cut, leaving "bold " in the source. The later paste must bring in "words", so
            // the cut replaced the copy on the clipboard.
            source.getEditorPane().select(0, 4);
            MainFrame.copy(frame);
            source.getEditorPane().select(5, 10);
            MainFrame.cut(frame);
            assertEquals("bold", text(source));
            return null;
        });
        // The target gets the focus, as a click would give it, before the paste.
        focus(target);
        edt(() -> {
            MainFrame.paste(frame);
            assertEquals("words", text(target));
            assertTrue(StyleConstants.isBold(style(target, 1)));
            return null;
        });
    }

    @Test
    void findAndReplaceSearchTheWordInTheFieldInOneOrAllBoxes() throws Exception {
        // first holds "an apple and a pear", and second holds "zebra apple" and is selected.
        boxes("an apple and a pear", "zebra apple");
        BoxEditor first = (BoxEditor) frame.story.items.get(0);
        BoxEditor second = selected();
        SwingUtilities.invokeLater(() -> MainFrame.search(frame));
        FindReplaceDialog find = (FindReplaceDialog) AppDriver.button(FindReplaceDialog.class, "Find Next").getTopLevelAncestor();
        edt(() -> {
            // "apple" is found in second. "zebra" is then found even though it lies before the
            // current selection. A miss on "kiwi" leaves the "zebra" selection as it was.
            find.findCombo.getEditor().setItem("apple");
            find.findButton.doClick();
            assertEquals("apple", second.getEditorPane().getSelectedText());
            find.findCombo.getEditor().setItem("zebra");
            find.findButton.doClick();
            assertEquals("zebra", second.getEditorPane().getSelectedText());
            find.findCombo.getEditor().setItem("kiwi");
            find.findButton.doClick();
            assertEquals("zebra", second.getEditorPane().getSelectedText());
            // Text deleted after a search: the next press searches what is left.
            find.findCombo.getEditor().setItem("zebra");
            find.findButton.doClick();
            find.findButton.doClick();
            second.getEditorPane().getDocument().remove(5, " apple".length());
            second.getEditorPane().select(0, 0);
            find.findButton.doClick();
            assertEquals("zebra", second.getEditorPane().getSelectedText());

            // With the scope combo at index 1 and the selection change posted from second to no
            // box, two presses must end on "pear" in first, outside the box searched before.
            find.scopeCombo.setSelectedIndex(1);
            frame.postChange("EDITOR_SELECTION_CHANGED", second, null);
            find.findCombo.getEditor().setItem("pear");
            find.findButton.doClick();
            find.findButton.doClick();
            assertEquals("pear", first.getEditorPane().getSelectedText());
            find.dismiss();
            return null;
        });
        focus(first);
        // Replace reuses the same dialog instance, so find stays valid. replaceCombo holds the
        // word searched for ("and") and comboBox the replacement ("or"). With the replace scope at
        // index 0, one find and Replace All turn the first box into "an apple or a pear".
        SwingUtilities.invokeLater(() -> MainFrame.replace(frame));
        AppDriver.button(FindReplaceDialog.class, "Replace");
        edt(() -> {
            find.replaceCombo.getEditor().setItem("and");
            find.comboBox.getEditor().setItem("or");
            find.replaceScopeCombo.setSelectedIndex(0);
            find.findButton.doClick();
            find.replaceAllButton.doClick();
            find.dismiss();
            return null;
        });
        assertEquals("an apple or a pear", text(first));
    }
}
