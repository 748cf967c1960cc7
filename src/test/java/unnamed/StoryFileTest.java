/*
 * Drives one main window, started once for the class, through saving, reopening and closing
 * stories and through its description and preference dialogs. Helpers reach boxes by index in
 * frame.story.items, replace a box's whole text, and save by setting the story's file and name
 * before calling saveStory, so no file chooser opens. Steps that raise a modal dialog are queued
 * with invokeLater and then answered or clicked through AppDriver.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.AppDriver.edt;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ih.soft.app.gdmat.GdMatApp;

class StoryFileTest {

    static MainFrame frame;

    @BeforeAll
    static void start() throws Exception {
        frame = AppDriver.start();
    }

    static BoxEditor box(int i) {
        return (BoxEditor) frame.story.items.get(i);
    }

    static String text(BoxEditor box) throws Exception {
        Document doc = box.getEditorPane().getDocument();
        // Trimmed, so a trailing line break the editor may hold does not count in comparisons.
        return doc.getText(0, doc.getLength()).trim();
    }

    static void type(BoxEditor box, String text) {
        // Selecting everything first makes the new text replace the box's content rather than go
        // in at the caret.
        box.getEditorPane().selectAll();
        box.getEditorPane().replaceSelection(text);
    }

    static File file(String name) {
        return new File(System.getProperty("user.home"), name);
    }

    /** Saves the current story under that file, as Save does once the file is chosen. */
    static void save(File file) throws Exception {
        // The name set here does not survive a reopen: the title afterwards ends with the file's
        // name, as the end of the first test checks.
        frame.document.file = file;
        frame.document.name = "story";
        frame.saveStory();
    }

    @Test
    void savedStoriesReopenWithTheirTextZoomAndPlaces() throws Exception {
        File f = file("styled.sto");
        // Runs twice, saving at 100% and then at 50%, so positions are compared both unscaled and
        // scaled.
        for (int zoom : new int[] {100, 50}) {
            int[] places = edt(() -> {
                AppDriver.newStory(frame);
                frame.addEditorBox();
                type(box(0), "Tom & Jerry");
                type(box(1), "a < b");
                // The first box is dragged to the top left edge, as EditorStateHandler drops it.
                box(0).setLocation(2, 2);
                box(0).restoreZoom();
                frame.zoomSlider.setValue(zoom);
                frame.document.description = "Caf\u00e9 story";
                save(f);
                return new int[] {box(0).getModelX(), box(0).getModelY(), box(1).getModelX(), box(1).getModelY(),
                        box(0).getX(), box(0).getY(), box(1).getX(), box(1).getY()};
            });
            // A single escape turns & into &amp;, so finding &amp;amp; would mean the text was
            // escaped twice.
            assertFalse(Files.readString(f.toPath()).contains("&amp;amp;"));
            edt(() -> {
                // The slider is moved to the other value first (50 when 100 was saved, 100 when 50
                // was saved), so the check below passes only if opening restores the saved zoom.
                frame.zoomSlider.setValue(150 - zoom);
                return frame.openNamedStory(f);
            });
            assertEquals(zoom, frame.zoomSlider.getValue());
            assertEquals("Caf\u00e9 story", frame.document.description);
            assertEquals(2, frame.story.getItemCount());
            assertEquals("Tom & Jerry", text(box(0)));
            assertEquals("a < b", text(box(1)));
            int[] reopened = {box(0).getModelX(), box(0).getModelY(), box(1).getModelX(), box(1).getModelY(),
                    box(0).getX(), box(0).getY(), box(1).getX(), box(1).getY()};
            assertEquals(java.util.Arrays.toString(places), java.util.Arrays.toString(reopened));
            assertEquals(box(0).getScaledWidth(), box(0).getWidth());
        }

        // A story whose boxes were all closed saves and reopens empty.
        edt(() -> {
            box(1).close();
            box(0).close();
            save(f);
            return frame.openNamedStory(f);
        });
        assertEquals(0, frame.story.getItemCount());
        assertTrue(frame.getTitle().endsWith(" - styled"), frame.getTitle());
    }

    @Test
    void closeStoryAsksOnlyWhenTheStoryChanged() throws Exception {
        edt(() -> {
            AppDriver.newStory(frame);
            // Nothing was typed, so closeStory runs in place here: the title going back to the
            // bare product title shows it closed without asking.
            return frame.closeStory();
        });
        assertEquals(GdMatApp.getTitleWithVersion(), frame.getTitle());

        edt(() -> {
            AppDriver.newStory(frame);
            box(0).getEditorPane().replaceSelection("typed");
            return null;
        });
        // Queued rather than run in place, because the save question is modal and would block
        // until answered; AppDriver.answer clicks No and returns the question's text.
        SwingUtilities.invokeLater(frame::closeStory);
        assertEquals("Do you want to save the changes in this document?", AppDriver.answer("No"));
        edt(() -> null);
        assertEquals(GdMatApp.getTitleWithVersion(), frame.getTitle());
    }

    @Test
    void descriptionShowsTheCurrentStorysText() throws Exception {
        edt(() -> {
            AppDriver.newStory(frame);
            frame.document.author = "old author";
            return null;
        });
        // The description dialog is opened for a story whose author was changed and then saved;
        // opening it again for a new story must show that story's empty author, not the earlier
        // text.
        SwingUtilities.invokeLater(() -> MainFrame.editDescription(frame));
        AppDriver.click(StoryDescriptionDialog.class, "Save");
        edt(() -> {
            AppDriver.newStory(frame);
            return null;
        });
        SwingUtilities.invokeLater(() -> MainFrame.editDescription(frame));
        AppDriver.click(StoryDescriptionDialog.class, "Save");
        edt(() -> null);
        assertEquals("", frame.document.author);
    }

    @Test
    void autoSaveKeepsTheShownSecondsAndAClosedStorysBackupGoes() throws Exception {
        // A stored border width above the spinner's 1 and a missing box height still open the form.
        String height = System.getProperty("ih.soft.api.gdmat.app.box.height");
        // The height property is cleared and put back afterwards so the missing value affects only
        // this form.
        System.clearProperty("ih.soft.api.gdmat.app.box.height");
        System.setProperty("ih.soft.api.gdmat.app.box.border.width", "3");
        SwingUtilities.invokeLater(frame::showPreferences);
        AppDriver.click(StoryPreferenceDialog.class, "Enable Auto Save Every");
        assertEquals((Object) 1, edt(() -> frame.preferencesDialog.borderWidthSpinner.getValue()));
        AppDriver.click(StoryPreferenceDialog.class, "Save");
        AppDriver.answer("Yes");
        edt(() -> null);
        System.setProperty("ih.soft.api.gdmat.app.box.height", height);
        assertEquals("120", System.getProperty("ih.soft.api.gdmat.story.save.after"));

        // Each backup gets a file of its own.
        File backup = edt(() -> {
            AppDriver.newStory(frame);
            MainFrame.saveTemporaryCopy(frame);
            MainFrame.saveTemporaryCopy(frame);
            return frame.document.tempFiles.get(0);
        });
        File second = (File) frame.document.tempFiles.get(1);
        // Two backups made one after the other must be different files, and closing the story must
        // delete both.
        assertFalse(backup.equals(second));
        assertTrue(backup.exists() && second.exists());
        boolean closed = edt(frame::closeStory);
        assertTrue(closed);
        assertFalse(backup.exists() || second.exists());
    }
}
