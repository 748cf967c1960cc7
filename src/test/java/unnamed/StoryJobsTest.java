/*
 * Checks the jobs a user starts from the main window: opening stories and templates, dropping a
 * file, Save As, the exports, statistics and the about box. One frame is started for the class,
 * and a story file is copied from the test resources into the user home before any test runs. File
 * choices are answered by swapping in AppDriver.ChosenFile as the frame's fileDialog, and the job
 * is queued on the event thread so modal messages can be answered from the test thread. Jobs that
 * finish in the background are awaited with until, which polls frame state such as busyOperation
 * until it is clear.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.AppDriver.edt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import com.lowagie.text.pdf.PdfReader;

import ih.soft.app.gdmat.GdMatApp;

class StoryJobsTest {

    static MainFrame frame;
    static File story;

    @BeforeAll
    static void start() throws Exception {
        frame = AppDriver.start();
        story = file("story.sto");
        // REPLACE_EXISTING lets the copy overwrite a story left in the home directory by an
        // earlier run.
        Files.copy(StoryJobsTest.class.getResourceAsStream("/story.sto"), story.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    static File file(String name) {
        return new File(System.getProperty("user.home"), name);
    }

    static void until(BooleanSupplier done) throws Exception {
        // Polls at most 100 times, 100 ms apart, about ten seconds in all, then asserts once more
        // so a timeout fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
        edt(() -> null);
    }

    static boolean showing(Class<?> type) {
        for (Window w : Window.getWindows()) {
            // Only windows that are both of the type and showing count, so a dialog created but
            // hidden is ignored.
            if (type.isInstance(w) && w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static String text(int box) throws Exception {
        StyledDocument doc = (StyledDocument) ((BoxEditor) frame.story.items.get(box)).getEditorPane().getDocument();
        return doc.getText(0, doc.getLength()).trim();
    }

    /** A new story, its predecessor's changes dropped. */
    static void fresh() throws Exception {
        edt(() -> {
            AppDriver.newStory(frame);
            return null;
        });
    }

    /** Runs a frame job that names a file where its dialog would ask, as a user choosing it. */
    static void chosen(File file, AppDriver.Step job) throws Exception {
        edt(() -> {
            // The frame's file dialog is replaced so the job receives this file without a chooser
            // opening.
            frame.fileDialog = new AppDriver.ChosenFile(frame, file);
            return null;
        });
        // Queued instead of awaited, since the job may show a modal message that the caller then
        // answers; a checked exception is rethrown unchecked.
        SwingUtilities.invokeLater(() -> {
            try {
                job.run();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The story file, opened as Open Story does once the file is chosen. */
    static void openStory() throws Exception {
        fresh();
        chosen(story, () -> {
            MainFrame.finishOpening(frame);
            return null;
        });
        // Opening completes in the background, so the wait is for the document to carry this file
        // and for no operation to be busy.
        until(() -> frame.document != null && story.equals(frame.document.file) && frame.busyOperation == null);
    }

    /** New Story as the File menu starts it; true when it showed the sign-up, which is skipped. */
    static boolean newStory() throws Exception {
        // The old document is kept so the wait below can tell when New Story has replaced it.
        Story before = frame.document;
        SwingUtilities.invokeLater(() -> MainFrame.newStory(frame));
        boolean signup = edt(() -> showing(SignupDialog.class));
        if (signup) {
            // Declining the sign-up lets New Story go on; the return value tells whether it
            // appeared.
            AppDriver.click(SignupDialog.class, "Not now thanks");
        }
        until(() -> frame.document != before && frame.busyOperation == null);
        return signup;
    }

    @Test
    void newStoryShowsTheTemplateAndTheSignUpOnTheFirstAndSixthTime() throws Exception {
        assertTrue(newStory());
        assertEquals(1, frame.story.getItemCount());
        assertTrue(frame.getTitle().endsWith(" - Untitled"), frame.getTitle());
        // Calls two to five must not show the sign-up, and the call after them, the sixth, must.
        for (int i = 2; i <= 5; i++) {
            assertFalse(newStory(), "sign-up shown at " + i);
        }
        assertTrue(newStory());

        // With "Open last used template" on, New Story loads that template instead.
        System.setProperty("ih.soft.api.gdmat.app.box.new.last.template", "true");
        System.setProperty("ih.soft.api.gdmat.app.box.new.template.path", story.getPath());
        fresh();
        // The template flag is turned off again before the asserts, so a failing assert does not
        // leave later new stories loading the template.
        System.setProperty("ih.soft.api.gdmat.app.box.new.last.template", "false");
        assertEquals(2, frame.story.getItemCount());
        assertEquals("Tom & Jerry", text(1));
    }

    @Test
    void openStoryLoadsItsPlacesColoursAndStylesAndNamesTheStory() throws Exception {
        openStory();
        assertTrue(frame.getTitle().endsWith(" - story"), frame.getTitle());
        boolean progress = edt(() -> progressBar(frame).isVisible());
        assertFalse(progress, "the progress bar still shows");
        assertEquals(2, frame.story.getItemCount());
        BoxEditor first = (BoxEditor) frame.story.items.get(0);
        // The stored centre point (400,300) comes to the middle of the canvas, and the box keeps its place from it.
        assertEquals(40 - 400, first.getModelX() - frame.canvas.getWidth() / 2);
        assertEquals(30 - 300, first.getModelY() - frame.canvas.getHeight() / 2);
        assertEquals(new Color(255, 250, 205), first.getBackgroundColor());
        assertEquals(new Color(200, 220, 180), frame.canvas.getBackground());
        assertEquals("Once upon a time", text(0));
        StyledDocument doc = (StyledDocument) first.getEditorPane().getDocument();
        // In "Once upon a time" index 13 is the i of "time", which is bold, while index 2, the c
        // of "Once", is not.
        assertTrue(StyleConstants.isBold(doc.getCharacterElement(13).getAttributes()));
        assertFalse(StyleConstants.isBold(doc.getCharacterElement(2).getAttributes()));

        File bad = file("bad.sto");
        Files.writeString(bad.toPath(), "not a story");
        chosen(bad, () -> {
            MainFrame.finishOpening(frame);
            return null;
        });
        // Content that is not a story ends in a message box whose text begins with the failure
        // prefix, answered with OK.
        assertTrue(AppDriver.answer("OK").startsWith("Failed to load story: "));
    }

    @Test
    void openTemplateLoadsTheBoxesButLeavesTheStoryUnnamed() throws Exception {
        fresh();
        chosen(story, () -> {
            MainFrame.openTemplateFile(frame);
            return null;
        });
        until(() -> frame.story.getItemCount() == 2 && frame.busyOperation == null);
        assertEquals("Tom & Jerry", text(1));
        assertTrue(frame.getTitle().endsWith(" - Untitled"), frame.getTitle());
        assertNull(frame.document.file);
    }

    @Test
    void aStoryDroppedOnTheWindowLoads() throws Exception {
        // The drop shows its progress until its import has run; the import waits on the held tree lock.
        boolean running = edt(() -> {
            AppDriver.newStory(frame);
            synchronized (frame.getTreeLock()) {
                frame.handleDrop(new FileListSelection(List.of(story)), DataFlavor.javaFileListFlavor);
                return progressBar(frame).isVisible();
            }
        });
        assertTrue(running, "the drop ended before its import");
        until(() -> frame.story.getItemCount() == 2 && frame.busyOperation == null);
        assertEquals("Once upon a time", text(0));
    }

    @Test
    void saveAsWritesTheStoryUnderTheNewNameAndTheTitleFollows() throws Exception {
        openStory();
        File copy = file("copy.sto");
        chosen(copy, () -> {
            MainFrame.saveStoryAs(frame);
            return null;
        });
        until(() -> copy.exists() && frame.busyOperation == null);
        assertTrue(frame.getTitle().endsWith(" - copy"), frame.getTitle());
        // The text is escaped once in the saved file, & written as &amp;.
        assertTrue(Files.readString(copy.toPath()).contains("Tom &amp; Jerry"));
    }

    @Test
    void exportsWriteTheStoryAsHtmlRtfPngPdfAndToTheClipboard() throws Exception {
        openStory();
        // Each box keeps its own border colour in the page.
        edt(() -> {
            // A distinct border colour on the first box lets the page be searched for its hex
            // form.
            first().setBorderColor(new Color(18, 52, 86));
            return null;
        });
        File html = file("story.html");
        chosen(html, () -> {
            MainFrame.exportToWeb(frame);
            return null;
        });
        // The web export ends with a message containing "unable to open", answered with OK before
        // the file is read.
        assertTrue(AppDriver.answer("OK").contains("unable to open"));
        String page = Files.readString(html.toPath(), StandardCharsets.UTF_8);
        assertTrue(page.contains("Tom &amp; Jerry") && page.contains("upon a"), page);
        // Bold may come out as a CSS weight or as a b tag; either passes.
        assertTrue(page.contains("font-weight: bold") || page.contains("<b>"), page);
        assertTrue(page.contains("border: " + GdMatApp.formatHexColor(new Color(18, 52, 86)) + " "), page);

        // The story is reopened before each export so every export starts from the file as saved.
        openStory();
        File rtf = file("story.rtf");
        chosen(rtf, () -> {
            MainFrame.exportToRtf(frame);
            return null;
        });
        AppDriver.answer("OK");
        String text = Files.readString(rtf.toPath(), StandardCharsets.ISO_8859_1);
        // \b is the RTF bold control word, so the bold run in the first box shows up here.
        assertTrue(text.contains("Tom & Jerry") && text.contains("\\b"), text);

        openStory();
        File png = file("story.png");
        chosen(png, () -> {
            MainFrame.exportToPng(frame);
            return null;
        });
        AppDriver.answer("OK");
        BufferedImage image = ImageIO.read(png);
        assertEquals(frame.canvas.getWidth(), image.getWidth());
        assertEquals(frame.canvas.getHeight(), image.getHeight());
        // The corner pixel shows the canvas while 5,30 inside the first box shows the box, so they
        // differ only if the boxes were drawn.
        assertTrue(image.getRGB(0, 0) != image.getRGB(first().getX() + 5, first().getY() + 30));

        edt(() -> {
            MainFrame.copyImageToClipboard(frame);
            return null;
        });
        BufferedImage copied = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        assertEquals(image.getWidth(), copied.getWidth());
        // The clipboard image must match the PNG in width and at the same pixel inside the first
        // box.
        assertEquals(image.getRGB(first().getX() + 5, first().getY() + 30), copied.getRGB(first().getX() + 5, first().getY() + 30));

        openStory();
        File pdf = file("story.pdf");
        chosen(pdf, () -> {
            MainFrame.exportToPdf(frame);
            return null;
        });
        AppDriver.answer("OK");
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        // Do is the PDF operator that paints an image or form object, so the single page must draw
        // one.
        assertTrue(new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1).contains("Do"));
        reader.close();
    }

    static JProgressBar progressBar(Container c) {
        // Searches depth first and returns the first progress bar found, or null when there is
        // none.
        for (Component child : c.getComponents()) {
            JProgressBar bar = child instanceof JProgressBar ? (JProgressBar) child
                    : child instanceof Container ? progressBar((Container) child) : null;
            if (bar != null) {
                return bar;
            }
        }
        return null;
    }

    static BoxEditor first() {
        return (BoxEditor) frame.story.items.get(0);
    }

    @Test
    void statisticsCountBoxesAndWordsAndShowTheSizeAndZoom() throws Exception {
        openStory();
        SwingUtilities.invokeLater(() -> MainFrame.showStatistics(frame));
        AppDriver.click(StoryStatisticsDialog.class, "Close");
        edt(() -> null);
        // The counts are read from the frame's dataSource fields after the statistics dialog is
        // closed.
        assertEquals("2", frame.dataSource.boxText.getText());
        assertEquals("6", frame.dataSource.wordText.getText());
        assertEquals(frame.canvas.getCanvasWidth() + " px", frame.dataSource.widthText.getText());
        assertEquals("100%", frame.dataSource.zoomText.getText());
    }

    @Test
    void aboutShowsTheProductItsVersionAndPublisher() throws Exception {
        SwingUtilities.invokeLater(() -> MainFrame.showHelp(frame));
        Window about = AppDriver.waitFor(AboutDialog.class);
        StringBuilder labels = new StringBuilder();
        edt(() -> {
            collect(about, labels);
            return null;
        });
        String shown = labels.toString();
        assertTrue(shown.contains("|Story Lite|") && shown.contains("|Product Version:|"), shown);
        assertTrue(shown.contains("|1.1|"), shown);
        assertTrue(shown.contains("|" + GdMatApp.getVendor() + "|"), shown);
        edt(() -> {
            // The about box is hidden so it does not stay open for later tests.
            about.setVisible(false);
            return null;
        });
    }

    static void collect(Container c, StringBuilder labels) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                // Each label's text is prefixed with a bar and every container adds a bar when
                // done, so labels A and B in one panel give |A|B|, letting the test match whole
                // label texts such as |1.1|.
                labels.append('|').append(((JLabel) child).getText());
            } else if (child instanceof Container) {
                collect((Container) child, labels);
            }
        }
        labels.append('|');
    }

    /** A file list as a drop hands it on. */
    static final class FileListSelection implements Transferable {
        private final List<File> files;

        FileListSelection(List<File> files) {
            this.files = files;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {DataFlavor.javaFileListFlavor};
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.javaFileListFlavor.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) {
            // The list is returned whatever flavour is asked for; isDataFlavorSupported limits
            // callers to the one flavour.
            return files;
        }
    }
}
