package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.BasicStroke;
import java.awt.FileDialog;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.BadLocationException;

public class MainFrame extends JFrame implements PropertyChangeListener {
    private final GdMatApp app;
    final StoryCanvas canvas;
    final LayerHelper layerHelper;
    private PropertyChangeSupport changeSupport;
    int boxY = 100;
    SelectionGroup story = null;
    private int columnOffset = 0;
    private int dragY = 0;
    private boolean dirty = false;
    Document2 document = null;
    Vector pendingItems = null;
    FileDialog fileDialog = null;
    AutoSaver autoSaver = null;
    Timer blinkTimer = null;
    Timer animationTimer = null;
    int autoscrollInterval = 10;
    int autoscrollSpeed = 4;
    /**
     * Null means idle; otherwise it names the running operation, and the export and open-template
     * methods beep and return while it is set.
     */
    String busyOperation;
    private JMenuItem addEditorBoxMenuItem;
    private JMenuItem cloneBoxItem;
    private JMenuItem openItem;
    private JMenuItem exportPngItem2;
    private JMenuItem exportClipboardItem;
    private JMenuItem upgradeItem;

    static void exportToRtf(MainFrame frame)
            throws IOException, BadLocationException, CancelledException, NoDocumentException {
        if (frame.document == null) {
            throw new NoDocumentException();
        }
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Export to RTF";
        frame.fireStatusChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.fireStatusChange("MESSAGE", null, "Exporting...");
        try {
            // The file dialog is shared by all these operations and built lazily, so the start
            // directory and suggested name are only applied on first creation; later calls reuse
            // whatever directory it last held.
            if (frame.fileDialog == null) {
                frame.fileDialog = new FileDialog(frame, "Export to RTF...");
                String property;
                // An unset or empty save-dir property falls back to the platform default directory
                // and is stored back, so later calls find it set.
                if ((property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir")) == null
                        || property.equals("")) {
                    property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                    System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
                }
                File saveDir = new File(property);
                frame.fileDialog.setDirectory(saveDir.getAbsolutePath());
                File documentFile;
                File suggestedFile;
                if ((documentFile = frame.document.file) == null) {
                    suggestedFile = new File(saveDir, "Untitled");
                } else {
                    String name;
                    String baseName = (name = documentFile.getName()).substring(0,
                            name.toLowerCase().lastIndexOf(".sto"));
                    suggestedFile = new File(documentFile.getParentFile(), baseName);
                }
                frame.fileDialog.setFile(suggestedFile.getAbsolutePath());
            }
            frame.fileDialog.setTitle("Export to RTF...");
            // Mode 1 is FileDialog.SAVE.
            frame.fileDialog.setMode(1);
            frame.fileDialog.setFilenameFilter(new RtfFileFilter());
            frame.fileDialog.setFile("*.rtf");
            // bring the frame back from the iconified state before showing the dialog
            frame.setExtendedState(frame.getExtendedState() & ~1);
            frame.fileDialog.setVisible(true);
            // A null file means the dialog was dismissed; the finally block still fires DONE and
            // clears busyOperation.
            if (frame.fileDialog.getFile() == null) {
                throw new CancelledException();
            }
            File file;
            String name;
            // The extension check ignores case, so "Story.RTF" is kept as is and "story" becomes
            // "story.rtf".
            if (!(name = (file = new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile())).getName())
                    .toLowerCase().endsWith(".rtf")) {
                file = new File(file.getParentFile(), name + ".rtf");
            }
            // Clearing the file keeps this name from being preset the next time the shared dialog
            // opens.
            frame.fileDialog.setFile(null);
            // Pending items are merged into the document first so the export includes them; the
            // list is then dropped.
            frame.document.applyPendingItems(frame.pendingItems);
            frame.pendingItems = null;
            Document2 document = frame.document;
            RtfExporter.export(new FileOutputStream(file), document);
            frame.reportExported(file);
            // The directory is remembered only after the export returned without error.
            System.setProperty("ih.soft.api.gdmat.app.document.save.dir", file.getParentFile().getAbsolutePath());
        } finally {
            frame.fireStatusChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }

    static void openTemplate(MainFrame frame) {
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Open A Template";
        frame.fireStatusChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.fireStatusChange("MESSAGE", null, "Opening a story template...");
        // directory to restore in the shared dialog afterwards
        String previousDirectory;
        if (frame.fileDialog == null) {
            frame.fileDialog = new FileDialog(frame, "Open a template");
            String property;
            if ((property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir")) == null
                    || property.equals("")) {
                property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
            }
            previousDirectory = new File(property).getAbsolutePath();
        } else {
            previousDirectory = frame.fileDialog.getDirectory();
        }
        String templatePath = System.getProperty("ih.soft.api.gdmat.app.box.new.template.path");
        // The last opened template's folder is used only when the flag is "true" and the path is
        // non-empty; otherwise the app's template directory is used.
        boolean templatePathSet = Boolean.parseBoolean(System.getProperty("gdmat.template.path.set"))
                && templatePath != null && !templatePath.equals("");
        frame.fileDialog.setDirectory(templatePathSet
                ? new File(System.getProperty("ih.soft.api.gdmat.app.box.new.template.path")).getParentFile()
                .getAbsolutePath() : GdMatApp.getTemplateDirectory().getAbsolutePath());
        frame.fileDialog.setTitle("Open a template");
        // Mode 0 is FileDialog.LOAD.
        frame.fileDialog.setMode(0);
        frame.fileDialog.setFilenameFilter(new StoryFileFilter());
        frame.fileDialog.setFile("*.sto");
        frame.setExtendedState(frame.getExtendedState() & ~1);
        frame.fileDialog.setVisible(true);
        if (frame.fileDialog.getFile() != null) {
            try {
                if (frame.loadTemplate(new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile()))) {
                    // This relies on loadTemplate having set story when it returns true.
                    Enumeration enumeration = frame.story.boxes.elements();
                    while (enumeration.hasMoreElements()) {
                        ((StoryBox) enumeration.nextElement()).resetState();
                    }
                    frame.canvas.refresh();
                    // A freshly loaded template is marked as unmodified in the window.
                    frame.getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
                    System.setProperty("ih.soft.api.gdmat.app.box.new.template.path",
                            new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile()).getAbsolutePath());
                    // The path and its flag are stored together so the next call starts in this
                    // template's folder.
                    System.setProperty("gdmat.template.path.set", "true");
                }
            } catch (DocumentException ex) {
                AppLog.error(MainFrame.class, ex);
                frame.setExtendedState(frame.getExtendedState() & ~1);
                JOptionPane.showMessageDialog(frame, "Failed to load template. " + ex.getMessage(),
                        GdMatApp.getAppName(), 0);
            }
        }
        frame.fileDialog.setDirectory(previousDirectory);
        frame.fireStatusChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.busyOperation = null;
    }

    /**
     * Shifts every box by autoscrollSpeed pixels (default 4), e.g. y 100 becomes 104, then updates
     * canvas size and layers once after the loop.
     */
    static void moveBoxesDown(MainFrame frame) {
        Vector vector = frame.story.boxes;
        for (int i = 0; i < vector.size(); i++) {
            StoryBox box = (StoryBox) vector.get(i);
            box.setLocation(box.getX(), box.getY() + frame.autoscrollSpeed);
            box.boundsChanged();
        }
        frame.canvas.updateSize();
        frame.layerHelper.update();
    }

    static void moveBoxesUp(MainFrame frame) {
        Vector vector = frame.story.boxes;
        for (int i = 0; i < vector.size(); i++) {
            StoryBox box = (StoryBox) vector.get(i);
            box.setLocation(box.getX(), box.getY() - frame.autoscrollSpeed);
            box.boundsChanged();
        }
        frame.canvas.updateSize();
        frame.layerHelper.update();
    }

    static void moveBoxesRight(MainFrame frame) {
        Vector vector = frame.story.boxes;
        for (int i = 0; i < vector.size(); i++) {
            StoryBox box = (StoryBox) vector.get(i);
            box.setLocation(box.getX() + frame.autoscrollSpeed, box.getY());
            box.boundsChanged();
        }
        frame.canvas.updateSize();
        frame.layerHelper.update();
    }

    static void moveBoxesLeft(MainFrame frame) {
        Vector vector = frame.story.boxes;
        for (int i = 0; i < vector.size(); i++) {
            StoryBox box = (StoryBox) vector.get(i);
            box.setLocation(box.getX() - frame.autoscrollSpeed, box.getY());
            box.boundsChanged();
        }
        frame.canvas.updateSize();
        frame.layerHelper.update();
    }

    static void exportToPng(MainFrame frame) throws IOException, CancelledException, NoDocumentException {
        if (frame.document == null) {
            throw new NoDocumentException();
        }
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Export to PNG";
        frame.fireStatusChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.fireStatusChange("MESSAGE", null, "Exporting...");
        try {
            if (frame.fileDialog == null) {
                frame.fileDialog = new FileDialog(frame, "Export to PNG...");
                String property;
                if ((property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir")) == null
                        || property.equals("")) {
                    property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                    System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
                }
                File saveDir = new File(property);
                frame.fileDialog.setDirectory(saveDir.getAbsolutePath());
                File documentFile;
                File suggestedFile;
                if ((documentFile = frame.document.file) == null) {
                    suggestedFile = new File(saveDir, "Untitled");
                } else {
                    String name;
                    String baseName = (name = documentFile.getName()).substring(0,
                            name.toLowerCase().lastIndexOf(".sto"));
                    suggestedFile = new File(documentFile.getParentFile(), baseName);
                }
                frame.fileDialog.setFile(suggestedFile.getAbsolutePath());
            }
            frame.fileDialog.setTitle("Export to PNG...");
            frame.fileDialog.setMode(1);
            frame.fileDialog.setFilenameFilter(new PngFileFilter());
            frame.fileDialog.setFile("*.png");
            frame.setExtendedState(frame.getExtendedState() & ~1);
            frame.fileDialog.setVisible(true);
            if (frame.fileDialog.getFile() == null) {
                throw new CancelledException();
            }
            File file;
            String name;
            if (!(name = (file = new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile())).getName())
                    .toLowerCase().endsWith(".png")) {
                file = new File(file.getParentFile(), name + ".png");
            }
            frame.fileDialog.setFile(null);
            // Type 2 is TYPE_INT_ARGB, so areas the canvas leaves unpainted stay transparent in
            // the PNG. The image matches the canvas size, and a canvas of zero width or height
            // makes the BufferedImage constructor throw.
            BufferedImage image = new BufferedImage(frame.canvas.getWidth(), frame.canvas.getHeight(), 2);
            Graphics2D graphics = image.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // Width 1 with CAP_ROUND and JOIN_ROUND.
            graphics.setStroke(new BasicStroke(1.0F, 1, 1));
            // printAll paints the canvas and its children into the image instead of the screen.
            frame.canvas.printAll(graphics);
            graphics.dispose();
            OutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                ImageIO.write(image, "png", stream);
                stream.flush();
                stream.close();
                // Reporting and remembering the directory happen only after the PNG was written
                // and the stream closed.
                frame.reportExported(file);
                System.setProperty("ih.soft.api.gdmat.app.document.save.dir",
                        file.getParentFile().getAbsolutePath());
            } catch (Throwable ex) {
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (Exception closeError) {}
                }
                throw ex;
            }
            try {
                stream.flush();
                stream.close();
            } catch (Exception ex) {}
        } finally {
            frame.fireStatusChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }

    static void exportToClipboard(MainFrame frame) throws NoDocumentException {
        if (frame.document == null) {
            throw new NoDocumentException();
        }
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Export to Clipboard";
        frame.fireStatusChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.fireStatusChange("MESSAGE", null, "Exporting...");
        try {
            BufferedImage image = new BufferedImage(frame.canvas.getWidth(), frame.canvas.getHeight(), 2);
            Graphics2D graphics = image.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setStroke(new BasicStroke(1.0F, 1, 1));
            frame.canvas.printAll(graphics);
            graphics.dispose();
            // The whole canvas goes to the clipboard as one image; no file dialog is involved.
            frame.getClipboard().setContents(new ImageSelection(image), null);
            AppLog.info(MainFrame.class, "Image exported.");
        } finally {
            frame.fireStatusChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }

    /**
     * Unlike the exports, this neither checks nor sets busyOperation.
     */
    static void saveTemporaryCopy(MainFrame frame) throws IOException, DocumentException {
        if (frame.document == null) {
            throw new NoDocumentException();
        }
        frame.fireStatusChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.fireStatusChange("MESSAGE", null, "Saving current story...");
        try {
            File documentFile;
            File directory;
            // A document never saved to a file gets its temp copy in the app's document directory;
            // otherwise it goes next to the document file.
            if ((documentFile = frame.document.file) == null) {
                directory = GdMatApp.getDocumentDirectory();
            } else {
                directory = documentFile.getParentFile();
            }
            // temporary file name: "~TMP" followed by up to nine digits
            StringBuilder builder = new StringBuilder().append("~TMP");
            Random random = new Random(new Random(111L).nextInt());
            String digits;
            // Three ints are concatenated and cut to nine characters, e.g. 12345, 678 and 90123
            // give "1234567890123", cut to "123456789", for the name "~TMP123456789.stt".
            if ((digits = "" + random.nextInt() + random.nextInt() + random.nextInt()).length() > 9) {
                digits = digits.substring(0, 9);
            }
            String tempName = builder.append(digits).append(".stt").toString();
            File tempFile;
            if (!System.getProperty("os.name").toLowerCase().contains("windows")) {
                (tempFile = new File(directory, tempName)).createNewFile();
            } else {
                (tempFile = new File(directory, tempName)).createNewFile();
            }
            Document2 document = frame.document;
            File absoluteFile = tempFile.getAbsoluteFile();
            // The temp-file list is created on first use.
            if (document.tempFiles == null) {
                document.tempFiles = new Vector<>();
            }
            // The temp file is registered with the document before saving, so it stays tracked
            // even if saveTo fails.
            document.tempFiles.add(absoluteFile);
            frame.document.applyPendingItems(frame.pendingItems);
            frame.pendingItems = null;
            frame.document.saveTo(tempFile);
            // A successful temporary save cancels any pending auto-save and restarts its
            // countdown.
            if (frame.autoSaver != null) {
                if (AutoSaver.hasDocumentToSave(frame.autoSaver)) {
                    AutoSaver.dontSave(frame.autoSaver);
                }
                AutoSaver.resetCountdown(frame.autoSaver);
            }
        } finally {
            frame.fireStatusChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
        }
    }
}
