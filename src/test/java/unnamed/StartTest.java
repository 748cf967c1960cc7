/*
 * Starts the program in a separate Java process for each run and checks its combined output and
 * the preference file it leaves. The run helper builds the command from the current Java home and
 * class path, points the user home and working directory at the test's temporary directory, and
 * hands the given mode words to AppDriver as the main class. JUnit gives each test a fresh
 * directory, so every test's first run starts without user.pref, and runs within one test share
 * saved state only through that file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    Path home;

    private String run(String... mode) throws Exception {
        List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-Duser.dir=" + home,
                "--add-exports", "java.desktop/sun.swing=ALL-UNNAMED",
                "--add-exports", "java.desktop/sun.awt=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), AppDriver.class.getName()));
        command.addAll(List.of(mode));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // A run that hangs fails after 90 seconds instead of blocking the suite, and the output is
        // read only once the process has ended.
        assertTrue(p.waitFor(90, TimeUnit.SECONDS), "the program did not end");
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The child's output is the failure message, so a non-zero exit shows what it printed.
        assertEquals(0, p.exitValue(), out);
        return out;
    }

    private File userPref() {
        return home.resolve("Story Software/Story Lite/user.pref").toFile();
    }

    @Test
    void agreeingShowsTheMainWindowAndTheCloseBoxEndsIt() throws Exception {
        String out = run("agree");
        assertTrue(out.contains("LICENCE"), out);
        assertFalse(out.contains("invalid url"), out);
        assertTrue(out.contains("SHOWN Story Lite v1.1 File Edit Help canvas"), out);
        assertTrue(userPref().exists(), "the agreement is kept in user.pref");

        out = run("none");
        assertFalse(out.contains("LICENCE"), out);
        assertTrue(out.contains("SHOWN Story Lite v1.1"), out);
    }

    @Test
    void preferencesSavedInPrefsAllApplyAfterARestart() throws Exception {
        run("agree", "#336699");
        String out = run("none");
        assertTrue(out.contains("back=#336699 area=3000"), out);

        // A story colour Reset is kept empty, and the next start falls back to 176,196,222.
        run("none", "reset");
        // user.pref is a zip archive whose pref/user.properties entry is read as ISO-8859-1, the
        // encoding of Java properties files.
        try (ZipFile pref = new ZipFile(userPref())) {
            String saved = new String(pref.getInputStream(pref.getEntry("pref/user.properties")).readAllBytes(),
                    StandardCharsets.ISO_8859_1);
            assertTrue(saved.contains("story.back.color=\n"), saved);
        }
        out = run("none");
        assertTrue(out.contains("SHOWN Story Lite v1.1") && out.contains("back=#b0c4de"), out);
    }

    @Test
    void decliningTheLicenceEndsTheProgram() throws Exception {
        String out = run("exit");
        assertTrue(out.contains("LICENCE"), out);
        assertFalse(out.contains("SHOWN"), out);
        assertFalse(userPref().exists());
    }
}
