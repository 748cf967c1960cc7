/*
 * Copies the story resource to a temporary .sto file and starts the app with that path as its
 * argument. It waits for the title to name the file and for no busy operation to remain, then
 * checks that two boxes loaded and that the second holds the expected text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

class CommandLineTest {

    @Test
    void aStoryNamedOnTheCommandLineOpensWithItsBoxes() throws Exception {
        File story = File.createTempFile("plot", ".sto");
        Files.copy(CommandLineTest.class.getResourceAsStream("/story.sto"), story.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        MainFrame frame = AppDriver.start(story.getPath());
        // The name without its four-character ".sto" ending; for example, plot123.sto gives
        // plot123.
        String name = story.getName().substring(0, story.getName().length() - 4);
        // Polls up to 100 times at 100 ms, ten seconds in all; both the title and the cleared busy
        // operation must be seen before the boxes are read.
        for (int i = 0; i < 100 && !(frame.getTitle().endsWith(" - " + name) && frame.busyOperation == null); i++) {
            Thread.sleep(100);
        }
        String text = AppDriver.edt(() -> {
            Document doc = ((BoxEditor) frame.story.items.get(1)).getEditorPane().getDocument();
            return doc.getText(0, doc.getLength()).trim();
        });
        assertEquals(2, frame.story.getItemCount());
        assertEquals("Tom & Jerry", text);
        assertTrue(frame.getTitle().endsWith(" - " + name), frame.getTitle());
    }
}
