package unnamed;

import ih.soft.app.gdmat.GdMatApp;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.Timer;

/** 
 * Main frame of the application.
 */
 
@SuppressWarnings("serial")
public class MainFrame extends JFrame implements PropertyChangeListener
{
    private final GdMatApp app;
    final StoryCanvas canvas;
    final CanvasPanel gdLayerHelper;
    final ColorChooserDialog colorChooser;

    /*
     * Position for the next placed editor box.
     */
    int boxX = 100, boxY = 100;

    private PropertyChangeSupport changeSupport; 
	
	/**
	 * Null until a selection group exists. The edit commands show a warning while it or its
	 * selected box is null.
	 */
	SelectionGroup story = null;

	private int columnOffset = 0;
	
	private int dragY = 0;
    
    private boolean dirty = false;
    
    Story document = null;

    StoryPreferenceDialog preferencesDialog;
    EditorFrame elementPropertiesPanel;

	Timer scrollTimer = null;
	
	int autoscrollInterval = 10;

	/**
	 * A non-null value names the operation in progress and blocks clone requests.
	 */
	String busyOperation;

	JCheckBoxMenuItem actualSizeItem;

	private JMenuItem openItem;

	private JMenuItem exportPngItem2;

	private JMenuItem exportClipboardItem;

	JSlider zoomSlider;

	EditMenuItem undoButton;

	EditMenuItem redoButton;

	EditMenuItem cutButton;

	EditMenuItem copyButton;

	EditMenuItem pasteButton;

    static void openStory(MainFrame frame)
    {
        Thread thread = new Thread(new OpenStoryTask(frame), "Open-Story-Thread");
        thread.setUncaughtExceptionHandler(new OpenStoryErrorHandler(frame, frame));
        // Priority 4 is one below Thread.NORM_PRIORITY. Failures not handled inside the task go to
        // the error handler set above.
        thread.setPriority(4);
        thread.start();
    }

    static void saveStory(MainFrame frame)
    {
        Thread thread = new Thread(new SaveStoryTask(frame, frame), "Save-Story-Thread");
        thread.setUncaughtExceptionHandler(new SaveStoryErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }

    static void closeStory(MainFrame frame)
    {
        // Unlike the other tasks, this thread keeps the default priority and has no uncaught
        // exception handler.
        new Thread(new CloseStoryTask(frame), "Close-Story-Thread").start();
    }

    static void cloneSelectedBox(MainFrame frame)
    {
        try {
            if (frame.document != null) {
                // A non-null busyOperation means another operation is running, so a second request
                // gets only a beep.
                if (frame.busyOperation != null) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                if (frame.story == null || frame.story.selectedBox == null) {
                    // Clearing bit 1 (ICONIFIED) restores a minimized frame so the dialog is not
                    // hidden behind it, while maximized bits are kept. Every dialog in this class
                    // is preceded by this step.
                    frame.setExtendedState(frame.getExtendedState() & ~1);
                    JOptionPane.showMessageDialog(frame, "Select an editor box to execute clone operation on it.",
                            GdMatApp.getAppTitle(), 2);
                    return;
                }
                // Set before cloning and cleared when the clone finishes or fails with a
                // StoryException, so other clone requests are refused meanwhile.
                frame.busyOperation = "Clone Editor Box";
                EditorBox box = (EditorBox) frame.story.selectedBox;
                EditorBox copy = null;
                try {
                    copy = box.cloneBox();
                } catch (Exception e) {
                    ErrorLog.log(frame.getClass(), e);
                } catch (Error e) {
                    ErrorLog.log(frame.getClass(), e);
                }
                if (copy == null) {
                    frame.busyOperation = null;
                    frame.setExtendedState(frame.getExtendedState() & ~1);
                    JOptionPane.showMessageDialog(frame, "Failed to perform clone operation on the selected editor box.",
                            GdMatApp.getErrorTitle(), 0);
                    return;
                }
                if (frame.story == null) {
                    frame.story = new SelectionGroup();
                }
                // The copy joins the selection group, the document and the canvas before it is
                // selected.
                frame.story.add(copy);
                frame.document.addBox(copy);
                frame.canvas.add(copy, copy.getBoxLayer());
                frame.canvas.setLayer(copy, copy.getBoxLayer());
                frame.story.select(copy, true);
                // Moves the next placement point so that successive boxes are staggered.
                frame.boxX += 30;
                frame.boxY += 64;
                frame.canvas.validate();
                copy.updatePosition();
                frame.busyOperation = null;
            }
        } catch (StoryException e) {
            frame.busyOperation = null;
            ErrorLog.log(MainFrame.class, e);
            frame.setExtendedState(frame.getExtendedState() & ~1);
            JOptionPane.showMessageDialog(frame, "Failed to clone the selected editor box. " + e.getMessage(),
                    GdMatApp.getAppTitle(), 0);
        }
    }

    static void exportWeb(MainFrame frame)
    {
        Thread thread = new Thread(new WebExportTask(frame, frame), "Web-Export-Thread");
        thread.setUncaughtExceptionHandler(new WebExportErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }

    static void exportRtf(MainFrame frame)
    {
        Thread thread = new Thread(new RtfExportTask(frame, frame), "RTF-Export-Thread");
        thread.setUncaughtExceptionHandler(new RtfExportErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }

    static void exportPdf(MainFrame frame)
    {
        Thread thread = new Thread(new PdfExportTask(frame), "PDF-Export-Thread");
        thread.setUncaughtExceptionHandler(new PdfExportErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }

    static void exportPng(MainFrame frame)
    {
        Thread thread = new Thread(new PngExportTask(frame, frame), "PNG-Export-Thread");
        thread.setUncaughtExceptionHandler(new PngExportErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }

    static void exportToClipboard(MainFrame frame)
    {
        Thread thread = new Thread(new ClipboardExportTask(frame, frame), "Clipboard-Export-Thread");
        thread.setUncaughtExceptionHandler(new ClipboardExportErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }

    /** Runs the close task on the calling thread. */
    static void closeApplication(MainFrame frame)
    {
        // Because run() is called instead of start(), no thread starts, the name is only a label,
        // and this returns after the close task has finished.
        new Thread(new AppCloseTask(frame), "APP_CLOSE_THREAD").run();
    }

    static void undo(MainFrame frame)
    {
        if (frame.story != null && frame.story.selectedBox != null) {
            // Nothing runs while the button is disabled; the user just hears a beep. 1001 is
            // ActionEvent.ACTION_PERFORMED.
            if (frame.undoButton.isEnabled()) {
                frame.undoButton.getAction().actionPerformed(
                        new ActionEvent(frame.undoButton, 1001, frame.undoButton.getName(), System.currentTimeMillis(), -1));
                return;
            }
            try {
                Toolkit.getDefaultToolkit().beep();
                return;
            } catch (Exception e) {
                return;
            }
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute undo operation on it.", GdMatApp.getAppTitle(), 2);
    }

    static void redo(MainFrame frame)
    {
        if (frame.story != null && frame.story.selectedBox != null) {
            if (frame.redoButton.isEnabled()) {
                frame.redoButton.getAction().actionPerformed(
                        new ActionEvent(frame.redoButton, 1001, frame.redoButton.getName(), System.currentTimeMillis(), -1));
                return;
            }
            try {
                Toolkit.getDefaultToolkit().beep();
                return;
            } catch (Exception e) {
                return;
            }
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute redo operation on it.", GdMatApp.getAppTitle(), 2);
    }

    static void cut(MainFrame frame)
    {
        if (frame.story != null && frame.story.selectedBox != null) {
            // Only the first registered listener is called. The button needs at least one, or this
            // throws ArrayIndexOutOfBoundsException.
            frame.cutButton.getActionListeners()[0].actionPerformed(
                    new ActionEvent(frame.cutButton, 1001, frame.cutButton.getName(), System.currentTimeMillis(), -1));
            return;
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute cut operation on it.", GdMatApp.getAppTitle(), 2);
    }

    static void copy(MainFrame frame)
    {
        if (frame.story != null && frame.story.selectedBox != null) {
            frame.copyButton.getActionListeners()[0].actionPerformed(
                    new ActionEvent(frame.copyButton, 1001, frame.copyButton.getName(), System.currentTimeMillis(), -1));
            return;
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute copy operation on it.", GdMatApp.getAppTitle(), 2);
    }

    static void paste(MainFrame frame)
    {
        if (frame.story != null && frame.story.selectedBox != null) {
            frame.pasteButton.getActionListeners()[0].actionPerformed(
                    new ActionEvent(frame.pasteButton, 1001, frame.pasteButton.getName(), System.currentTimeMillis(), -1));
            return;
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute paste operation on it.", GdMatApp.getAppTitle(), 2);
    }

    static void search(MainFrame frame)
    {
        if (frame.story != null && frame.story.selectedBox != null) {
            try {
                // One EditorFrame is created on first use and shared with replace. Each call
                // resets its boxes, box, mode and selection; mode 1 is used here and mode 2 in
                // replace.
                if (frame.elementPropertiesPanel == null) {
                    frame.elementPropertiesPanel = new EditorFrame(frame);
                }
                EditorBox box = (EditorBox) frame.story.selectedBox;
                frame.elementPropertiesPanel.setBoxes(frame.story.boxes);
                frame.elementPropertiesPanel.setEditorBox(box);
                frame.elementPropertiesPanel.setMode(1);
                // getSelectedText() returns null when no text is selected.
                frame.elementPropertiesPanel.setSelection(box.getTextPane().getSelectedText(),
                        box.getTextPane().getSelectionStart(), box.getTextPane().getSelectionEnd());
                EditorFrame dialog = frame.elementPropertiesPanel;
                dialog.setMode(1);
                dialog.showDialog();
                return;
            } catch (Exception e) {
                ErrorLog.log(frame.getClass(), e);
                return;
            }
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute search operation on it.", GdMatApp.getAppTitle(), 2);
    }

    static void replace(MainFrame frame)
    {
        if (frame.story != null && frame.story.selectedBox != null) {
            try {
                if (frame.elementPropertiesPanel == null) {
                    frame.elementPropertiesPanel = new EditorFrame(frame);
                }
                EditorBox box = (EditorBox) frame.story.selectedBox;
                frame.elementPropertiesPanel.setBoxes(frame.story.boxes);
                frame.elementPropertiesPanel.setEditorBox(box);
                frame.elementPropertiesPanel.setMode(2);
                frame.elementPropertiesPanel.setSelection(box.getTextPane().getSelectedText(),
                        box.getTextPane().getSelectionStart(), box.getTextPane().getSelectionEnd());
                EditorFrame dialog = frame.elementPropertiesPanel;
                dialog.setMode(2);
                dialog.showDialog();
                return;
            } catch (Exception e) {
                ErrorLog.log(frame.getClass(), e);
                return;
            }
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute replace operation on it.", GdMatApp.getAppTitle(), 2);
    }

    static void selectAll(MainFrame frame)
    {
        if (frame.story != null && frame.story.selectedBox != null) {
            ((EditorBox) frame.story.selectedBox).notifyOperation("SELECT_ALL_OPERATION", Boolean.valueOf(false), Boolean.valueOf(true));
            return;
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute select all operation on it.", GdMatApp.getAppTitle(),
                2);
    }

    static void openHelpPage(MainFrame frame)
    {
        String url = "http://www.vendor.example/help/";
        try {
            // java.awt.Desktop exists only from Java 6 on. On older runtimes, using it raises
            // NoClassDefFoundError, which is caught below.
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(new URL(url).toURI());
                return;
            }
            // Thrown only to reach the fallback below when browsing is unsupported.
            throw new RuntimeException();
        } catch (Exception e) {
            try {
                // Falls back to the "open" command. The dialog appears only if the command cannot
                // be started, not if it starts and then fails.
                Runtime.getRuntime().exec("open " + url);
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~1);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getAppTitle(), 0);
            }
        } catch (NoClassDefFoundError e) {
            try {
                Runtime.getRuntime().exec("open " + url);
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~1);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getAppTitle(), 0);
            }
        }
    }

    static void openUpgradePage(MainFrame frame)
    {
        String url = "http://www.vendor.example/upgrade";
        try {
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(new URL(url).toURI());
                return;
            }
            throw new RuntimeException();
        } catch (Exception e) {
            try {
                Runtime.getRuntime().exec("open " + url);
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~1);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getAppTitle(), 0);
            }
        } catch (NoClassDefFoundError e) {
            try {
                Runtime.getRuntime().exec("open " + url);
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~1);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getAppTitle(), 0);
            }
        }
    }

    static boolean loadStoryFile(MainFrame frame, File file) throws StoryException
    {
        return frame.readStory(file);
    }

    /**
     * Always returns null.
     */
    static String clearBusyOperation(MainFrame frame)
    {
        frame.busyOperation = null;
        return null;
    }

    /** Shows each editor box as an image of at most 400 x 400 pixels. */
    static void previewBoxes(MainFrame frame)
    {
        // frame.story must be non-null here.
        Enumeration enumeration = frame.story.boxes.elements();
        while (enumeration.hasMoreElements()) {
            EditorBox box = (EditorBox) enumeration.nextElement();
            int width = box.getTextPane().getWidth();
            int height = box.getTextPane().getHeight();
            double scaleX = 1.0;
            double scaleY = 1.0;
            // Each axis is scaled on its own, so the aspect ratio can change: an 800 x 200 pane
            // gives a 400 x 200 image.
            if (width > 400) {
                scaleX = 400.0 / width;
            }
            if (height > 400) {
                scaleY = 400.0 / height;
            }
            // Type 2 is TYPE_INT_ARGB. A pane with zero width or height makes this constructor
            // throw IllegalArgumentException, which ends the loop.
            BufferedImage image = new BufferedImage((int) (width * scaleX), (int) (height * scaleY), 2);
            Graphics2D graphics = image.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.scale(scaleX, scaleY);
            box.getTextPane().print(graphics);
            graphics.dispose();
            frame.setExtendedState(frame.getExtendedState() & ~1);
            // One modal dialog per box; the next preview appears only after this one is closed.
            JOptionPane.showMessageDialog(frame, new JLabel(new ImageIcon(image)));
        }
    }

    static void modeSixItemChanged(MainFrame frame, ItemEvent event)
    {
        // State change 1 is ItemEvent.SELECTED. The canvas switches only on selection, but the
        // preferences dialog is updated on any change, including deselection.
        if (event.getStateChange() == 1) {
            frame.canvas.setViewMode(6);
        }
        if (frame.preferencesDialog != null) {
            frame.preferencesDialog.setViewMode(6);
        }
    }

    static void modeFiveItemChanged(MainFrame frame, ItemEvent event)
    {
        if (event.getStateChange() == 1) {
            frame.canvas.setViewMode(5);
        }
        if (frame.preferencesDialog != null) {
            frame.preferencesDialog.setViewMode(5);
        }
    }

    static void modeOneItemChanged(MainFrame frame, ItemEvent event)
    {
        if (event.getStateChange() == 1) {
            frame.canvas.setViewMode(1);
        }
        if (frame.preferencesDialog != null) {
            frame.preferencesDialog.setViewMode(1);
        }
    }

    /** Zooms so that all editor boxes fit into the canvas, between 2 and 500 percent. */
    static void zoomToFit(MainFrame frame)
    {
        frame.actualSizeItem.setSelected(true);
        Rectangle bounds = frame.canvas.getBounds();
        EditorBox[] boxes = (EditorBox[]) frame.story.boxes.toArray(new EditorBox[0]);
        Rectangle area = toRectangle(frame.getTopLeft(boxes), frame.getBottomRight(boxes));
        double scaleX = bounds.getWidth() / area.getWidth();
        double scaleY = bounds.getHeight() / area.getHeight();
        // The smaller factor is used so that both width and height fit. Example: a 1000 x 600
        // canvas and a 2000 x 400 box area give 0.5 and 1.5, so zoom is 50.
        int zoom = (int) ((scaleX < scaleY ? scaleX : scaleY) * 100.0);
        // An infinite factor casts to Integer.MAX_VALUE and is clamped to 500; a NaN factor casts
        // to 0 and is clamped to 2.
        if (zoom > 500) {
            zoom = 500;
        } else if (zoom < 2) {
            zoom = 2;
        }
        int width = frame.canvas.getWidth();
        int height = frame.canvas.getHeight();
        int centerX = 0 + width / 2;
        int centerY = 0 + height / 2;
        // The y offset is taken the other way round and undone when originY is computed. Example:
        // a 1000 x 600 canvas, area at (100, 100) and zoom 50 give offsets -400 and 200, scaled to
        // -200 and 100, so the origin is (300, 200).
        int offsetX = area.x - centerX;
        int offsetY = centerY - area.y;
        int scaledX = (int) (offsetX * (zoom / 100.0F));
        int scaledY = (int) (offsetY * (zoom / 100.0F));
        int originX = centerX + scaledX;
        int originY = centerY - scaledY;
        frame.zoomSlider.setValue(zoom);
        for (int index = 0; index < boxes.length; index++) {
            // Boxes are placed from their model coordinates relative to the new origin, not from
            // their current screen location.
            int newX = boxes[index].getModelX() - originX;
            int newY = boxes[index].getModelY() - originY;
            boxes[index].setLocation(newX, newY);
            boxes[index].updatePosition();
        }
        frame.gdLayerHelper.refresh(null, null);
    }

    static void runCommand101(MainFrame frame)
    {
        frame.runCommand(101);
    }

    static void runCommand102(MainFrame frame)
    {
        frame.runCommand(102);
    }

    /** Runs the quit task on the calling thread. */
    static void quitApplication(MainFrame frame)
    {
        new Thread(new QuitTask(frame), "APP_CLOSE_THREAD").run();
    }

    static void newStory(MainFrame frame)
    {
        Thread thread = new Thread(new NewStoryTask(frame, frame), "New-Story-Thread");
        thread.setUncaughtExceptionHandler(new NewStoryErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
        // Without sign-up data, the sign-up dialog is shown when the counter is missing or reaches 5.
        int showSignup = 0;
        String name = System.getProperty("ih.soft.api.gdmat.signup.name");
        String email = System.getProperty("ih.soft.api.gdmat.signup.email");
        if (name == null || email == null) {
            int alertCount = 0;
            try {
                // A missing or non-numeric counter makes parseInt throw, which also counts as due.
                // With a stored "3" the counter becomes "4" and no dialog shows; with "5" the
                // dialog shows and the counter restarts at "1".
                if ((alertCount = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.signup.alert"))) >= 5) {
                    showSignup = 1;
                }
            } catch (Exception e) {
                showSignup = 1;
            }
            if (showSignup != 0) {
                System.setProperty("ih.soft.api.gdmat.signup.alert", "1");
            } else {
                System.setProperty("ih.soft.api.gdmat.signup.alert", "" + (alertCount + 1));
            }
            try {
                new Properties();
                FileOutputStream stream = null;
                ZipOutputStream zipStream = null;
                try {
                    stream = new FileOutputStream(GdMatApp.getPreferencesFile());
                    zipStream = new ZipOutputStream(stream);
                    // Preferences are stored as a single entry inside a zip file.
                    zipStream.putNextEntry(new ZipEntry("pref/user.properties"));
                    UserPreferences.store(zipStream, false);
                    zipStream.flush();
                    zipStream.finish();
                    zipStream.close();
                    // Clearing the reference after a successful close keeps the error path from
                    // finishing and closing the zip stream a second time.
                    zipStream = null;
                    stream.flush();
                    stream.close();
                } catch (Throwable e) {
                    if (zipStream != null) {
                        try {
                            zipStream.flush();
                            zipStream.finish();
                        } catch (Exception e1) {}
                        try {
                            zipStream.close();
                        } catch (Exception e1) {}
                    }
                    if (stream != null) {
                        try {
                            stream.flush();
                            stream.close();
                        } catch (Exception e1) {}
                    }
                    // Rethrowing hands any Exception to the outer handler, which swallows it, so a
                    // failed preferences write is silent. An Error is not caught there and reaches
                    // the caller.
                    throw e;
                }
            } catch (Exception e) {}
        }
        if (showSignup != 0) {
            frame.setExtendedState(frame.getExtendedState() & ~1);
            SignupDialog dialog = new SignupDialog(frame);
            dialog.setVisible(true);
        }
    }
}
