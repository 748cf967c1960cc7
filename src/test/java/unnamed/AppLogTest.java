/*
 * Points user.home at an ordinary temporary file, so no log folder can be made under it. It then
 * captures System.out in memory, logs one entry and checks that the entry still reached standard
 * output.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class AppLogTest {

    @Test
    void withNoLogFileAnEntryStillGoesToStandardOutput() throws Exception {
        // A home that is a plain file leaves no folder for the log file.
        File home = Files.createTempFile("home", "").toFile();
        System.setProperty("user.home", home.getPath());
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // Autoflush is on, so each printed line reaches the buffer before the assertion reads it.
        System.setOut(new PrintStream(shown, true));
        try {
            AppLog.log("no log file");
        } finally {
            // System.out is restored in finally, so a failing log call cannot leave later output
            // captured.
            System.setOut(out);
        }
        assertTrue(shown.toString().contains("no log file"), shown.toString());
    }
}
