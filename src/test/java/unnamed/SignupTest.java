/*
 * Exercises the sign-up dialog that New Story shows, against a local server process launched from
 * a Java source file. The server's first output line reports that it is listening and names a
 * trust store. The start method routes HTTPS through that server as a proxy and trusts its store,
 * and only then starts the frame. Each form the server receives comes back as one line on
 * serverOut, and the saved name and email are checked in system properties and in the app's data
 * file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.AppDriver.edt;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ih.soft.app.gdmat.GdMatApp;

/** The sign-up job, run against the stand-in server under stubs/. */
class SignupTest {

    static MainFrame frame;
    static Process server;
    static BufferedReader serverOut;

    @BeforeAll
    static void start() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is then closed so the server
        // process can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Launches the server source with the same JDK's java launcher; error output is merged so
        // that one reader sees everything.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/SignupServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        serverOut = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String listening = serverOut.readLine();
        assertTrue(listening.contains("listening"), listening);
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(port));
        // The trust store path is the text after "trust store " on the listening line, and 12 is
        // the length of that marker.
        System.setProperty("javax.net.ssl.trustStore", listening.substring(listening.indexOf("trust store ") + 12));
        System.setProperty("javax.net.ssl.trustStorePassword", "signup");
        frame = AppDriver.start();
    }

    @AfterAll
    static void stop() {
        server.destroy();
    }

    /** New Story as the File menu starts it, which shows the sign-up dialog the first time. */
    static SignupDialog newStory() throws Exception {
        SwingUtilities.invokeLater(() -> MainFrame.newStory(frame));
        // Waits for the dialog's join button to show and returns the window that holds it.
        return (SignupDialog) AppDriver.button(SignupDialog.class, "Join Inkwell Hub now!").getTopLevelAncestor();
    }

    @Test
    void joiningPostsTheFormAndKeepsTheNameAndEmail() throws Exception {
        SignupDialog dialog = newStory();
        SwingUtilities.invokeAndWait(() -> dialog.emailField.setText("ann@example.org"));
        AppDriver.click(SignupDialog.class, "Join Inkwell Hub now!");
        // An email without a name is refused with a prompt for the name, and the dialog stays
        // open.
        assertEquals("Please enter your name.", AppDriver.answer("OK"));
        assertTrue(dialog.isShowing());

        SwingUtilities.invokeAndWait(() -> dialog.nameField.setText("Ann Writer"));
        AppDriver.click(SignupDialog.class, "Join Inkwell Hub now!");
        // The server's next output line must echo the posted name and email.
        assertEquals("SIGNUP name=Ann Writer email=ann@example.org", serverOut.readLine());
        // There is no browser here, so the program names the thanks page instead.
        assertTrue(AppDriver.answer("OK").contains("/thanks"));
        // Polls up to ten seconds for the dialog to close after the thanks message is answered.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertFalse(dialog.isShowing());
        assertEquals("Ann Writer", System.getProperty("ih.soft.api.gdmat.signup.name"));
        assertEquals("ann@example.org", System.getProperty("ih.soft.api.gdmat.signup.email"));
        // The email must be saved in the pref/user.properties entry of the zip data file, read as
        // ISO-8859-1, the encoding Properties files use.
        try (ZipFile pref = new ZipFile(GdMatApp.getDataFile())) {
            String saved = new String(pref.getInputStream(pref.getEntry("pref/user.properties")).readAllBytes(),
                    StandardCharsets.ISO_8859_1);
            assertTrue(saved.contains("ann@example.org"), saved);
        }
        edt(() -> {
            MainFrame.newStory(frame);
            return null;
        });
        // A second New Story must not open the dialog again; the one-second pause gives any such
        // dialog time to appear.
        Thread.sleep(1000);
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof SignupDialog && w.isShowing(), "the sign-up dialog shows again");
        }

        // A server whose answer leads nowhere still takes the sign-up, and a data file that
        // cannot be written is reported.
        File data = GdMatApp.getDataFile();
        // Replacing the data file with a directory of the same name makes writing it fail.
        assertTrue(data.delete() && data.mkdir());
        // A plain HTTP server on loopback answers every request with a short page, and a new
        // dialog is pointed at it.
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", exchange -> {
            byte[] page = "<html><body>Thank you.</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        plain.start();
        SignupDialog again = edt(() -> new SignupDialog(frame));
        edt(() -> {
            again.signupUrl = "http://localhost:" + plain.getAddress().getPort() + "/";
            again.nameField.setText("Bea Writer");
            again.emailField.setText("bea@example.org");
            return null;
        });
        SwingUtilities.invokeLater(() -> again.setVisible(true));
        AppDriver.click(SignupDialog.class, "Join Inkwell Hub now!");
        // The save failure is reported, but the loop below waits until the dialog closes and the
        // name property holds the new name, so the sign-up still takes effect.
        assertEquals("Failed to save the sign-up data.", AppDriver.answer("OK"));
        for (int i = 0; i < 100 && (again.isShowing() || !"Bea Writer".equals(System.getProperty("ih.soft.api.gdmat.signup.name"))); i++) {
            Thread.sleep(100);
        }
        plain.stop(0);
        assertFalse(again.isShowing());
        assertEquals("Bea Writer", System.getProperty("ih.soft.api.gdmat.signup.name"));
    }
}
