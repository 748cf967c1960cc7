package unnamed;

import ih.soft.app.gdmat.GdMatApp;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.Timer;
import javax.swing.filechooser.FileSystemView;

/**
 * Main story window. The static helpers below take the frame explicitly and work on its
 * package-visible fields. Operations that open file or data dialogs share the busyOperation guard,
 * so only one of them runs at a time.
 */
public class StoryFrame extends JFrame
        implements PropertyChangeListener{

    private final GdMatApp host;
    private PropertyChangeSupport changeSupport;

    int boxY = 100;
    BoxGroupManager story = null;

    private int activeIndex = -1;
    private int columnOffset = 0;
    private int columnIndex = 1;
    private int dragY = 0;
    Story document = null;
    Vector pendingItems = null;
    HelpDialog helpDialog = null;
    BoxPreferencesDialog boxPrefsDialog;
    DescriptionDialog descriptionDialog = null;
    StatisticsDialog dataSource = null;
    CanvasPreferencesDialog canvasPrefsDialog;
    FileDialog fileDialog = null;
    DocumentWatcher autoSaver = null;
    Timer autoSaveTimer = null;
    Timer scrollTimer = null;
    Timer blinkTimer = null;
    Timer animationTimer = null;
    int autoscrollInterval = 10;
    int autoscrollSpeed = 4;

    /**
     * Holds the label of the guarded operation in progress, or null when idle. While it is set,
     * other guarded operations beep and return without doing anything.
     */
    String busyOperation;

    final ColorChooserDialog colorChooser;

    final CanvasPanel canvas;
    final MiniMapPanel gdLayerHelper;

    JButton backColorButton;
    JLayeredPane layeredPane;
    private JMenuItem cloneBoxItem;
    private JMenuItem alignMenuItem;
    JButton downButton;
    JButton leftButton;
    private JMenuItem layerUpMenuItem;
    JButton rightButton;
    private JMenuItem exportPngItem2;
    private JMenuItem exportClipboardItem;
    JButton upButton;
    private JMenuItem upgradeItem;
    JMenu exportMenu;
    JToggleButton panToggle;
    JComboBox zoomCombo;
    JSlider zoomSlider;

    /**
     * Removing every item listener first means the combo's selection change does not reach
     * zoomComboChanged. That method would otherwise send a second ZOOM notification for the same
     * value. The listeners are put back in their original order.
     */
    static void zoomSliderChanged(StoryFrame frame) {
        // update the combo without firing its own listeners
        ItemListener[] itemListeners = frame.zoomCombo.getItemListeners();
        for (int i = 0; i < itemListeners.length; i++) {
            frame.zoomCombo.removeItemListener(itemListeners[i]);
        }
        frame.zoomCombo.setSelectedItem("" + frame.zoomSlider.getValue() + "%");
        for (int i = 0; i < itemListeners.length; i++) {
            frame.zoomCombo.addItemListener(itemListeners[i]);
        }
        frame.notifyListeners("ZOOM", Integer.valueOf(-1), Integer.valueOf(frame.zoomSlider.getValue()));
    }

    /**
     * Only SELECTED events are handled, so the DESELECTED event from the same change sends
     * nothing. A selection such as "150%" yields 150. A null, empty or non-numeric selection keeps
     * the slider's current value.
     */
    static void zoomComboChanged(StoryFrame frame, ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            int zoom = frame.zoomSlider.getValue();
            try {
                String selectedItem = (String) frame.zoomCombo.getSelectedItem();
                if (selectedItem != null) {
                    // strip the trailing "%"
                    zoom = Integer.parseInt(selectedItem.substring(0, selectedItem.length() - 1));
                }
            } catch (Exception e) {
                // keep the slider's value
            }
            frame.notifyListeners("ZOOM", Integer.valueOf(-1), Integer.valueOf(zoom));
        }
    }

    /**
     * Shows the export menu under the pan toggle at x 1 and y height - 1, so its top edge overlaps
     * the button by one pixel.
     */
    static void showToggleMenu(StoryFrame frame, ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            frame.exportMenu.getPopupMenu().show(frame.panToggle, 1, frame.panToggle.getHeight() - 1);
        }
    }

    /**
     * Any failure to read or parse the color property, including a missing property, falls back to
     * RGB 176,196,222.
     */
    static void chooseBackgroundColor(StoryFrame frame) {
        Color color;
        try {
            color = new Color(GdMatApp.parseColor(System.getProperty("ih.soft.api.gdmat.story.back.color")));
        } catch (Exception e) {
            color = new Color(176, 196, 222);
        }
        frame.colorChooser.setTitle("Select Story Background Color");
        frame.colorChooser.setInitialColor(color);
        // A null result leaves the canvas background unchanged.
        Color chosen = frame.colorChooser.getSelectedColor();
        if (chosen != null) {
            frame.canvas.setBackground(chosen);
        }
    }

    /**
     * Puts back the same default color that chooseBackgroundColor falls back to, and clears the
     * stored property.
     */
    static void resetBackgroundColor(StoryFrame frame) {
        frame.canvas.setBackground(new Color(176, 196, 222));
        System.setProperty("ih.soft.api.gdmat.story.back.color", "");
        frame.backColorButton.repaint();
    }

    /**
     * Resets the zoom to 100, then shifts every box by one shared offset so the group's top-left
     * corner lands on 0,0. The boxes keep their positions relative to each other.
     */
    static void resetView(StoryFrame frame) {
        frame.zoomSlider.setValue(100);
        if (frame.story != null) {
            StoryBox[] boxes = (StoryBox[]) frame.story.boxes.toArray(new StoryBox[0]);
            // move all boxes so that their top-left corner lands on the origin
            Point origin = frame.topLeftOf(boxes);
            // If the top-left corner is at (40, -30), then dx = -40 and dy = 30.
            int dx = 0 - origin.x;
            int dy = 0 - origin.y;
            for (int i = 0; i < boxes.length; i++) {
                ((BoxComponent) boxes[i]).setLocation(boxes[i].getBoxX() + dx, boxes[i].getBoxY() + dy);
                boxes[i].syncLocation();
            }
            frame.gdLayerHelper.refresh(null, null);
        }
    }

    /**
     * Re-lays out the layered pane. The canvas is inset by one pixel on every side, so an 800 x
     * 600 pane gives a canvas at (1,1) that is 798 x 598. The mini map is fixed at 200 x 150 in
     * the top-left corner.
     */
    static void layoutLayers(StoryFrame frame) {
        int width = frame.layeredPane.getWidth();
        int height = frame.layeredPane.getHeight();
        frame.canvas.setBounds(1, 1, width - 2, height - 2);
        frame.gdLayerHelper.setBounds(0, 0, 200, 150);
        Rectangle area = new Rectangle(width, height);
        frame.gdLayerHelper.viewWidth = area.width;
        frame.gdLayerHelper.viewHeight = area.height;
        frame.gdLayerHelper.updateScale();
        // The arrow buttons keep their own sizes and are centred on each edge. For an 800-wide
        // pane and a 40-wide button, x = 380.
        frame.upButton.setBounds((width - frame.upButton.getWidth()) / 2, 0, frame.upButton.getWidth(),
                frame.upButton.getHeight());
        frame.downButton.setBounds((width - frame.downButton.getWidth()) / 2, height - frame.downButton.getHeight(),
                frame.downButton.getWidth(), frame.downButton.getHeight());
        frame.leftButton.setBounds(0, (height - frame.leftButton.getHeight()) / 2, frame.leftButton.getWidth(),
                frame.leftButton.getHeight());
        frame.rightButton.setBounds(width - frame.rightButton.getWidth(), (height - frame.rightButton.getHeight()) / 2,
                frame.rightButton.getWidth(), frame.rightButton.getHeight());
        frame.autoscrollSpeed = 10;
        frame.autoscrollInterval = (Integer) Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.interval");
        // Each timer is stopped before its reference is dropped, because clearing the field alone
        // would leave a running Swing Timer firing.
        if (frame.autoSaveTimer != null) {
            frame.autoSaveTimer.stop();
        }
        if (frame.scrollTimer != null) {
            frame.scrollTimer.stop();
        }
        if (frame.blinkTimer != null) {
            frame.blinkTimer.stop();
        }
        if (frame.animationTimer != null) {
            frame.animationTimer.stop();
        }
        frame.autoSaveTimer = null;
        frame.scrollTimer = null;
        frame.blinkTimer = null;
        frame.animationTimer = null;
    }

    static void onUpArrowMouse(StoryFrame frame, MouseEvent event) {
        frame.handleUpArrowMouse(event);
    }

    static void onDownArrowMouse(StoryFrame frame, MouseEvent event) {
        frame.handleDownArrowMouse(event);
    }

    static void onLeftAutoscrollTick(StoryFrame frame, ActionEvent event) {
        frame.autoscrollLeft(event);
    }

    static void onLeftArrowMouse(StoryFrame frame, MouseEvent event) {
        frame.handleLeftArrowMouse(event);
    }

    static void onRightArrowMouse(StoryFrame frame, MouseEvent event) {
        frame.handleRightArrowMouse(event);
    }

    static void onRightAutoscrollTick(StoryFrame frame, ActionEvent event) {
        frame.autoscrollRight(event);
    }

    static void onDownAutoscrollTick(StoryFrame frame, ActionEvent event) {
        frame.autoscrollDown(event);
    }

    static void onUpAutoscrollTick(StoryFrame frame, ActionEvent event) {
        frame.autoscrollUp(event);
    }

    /**
     * Save As runs off the event thread at priority 4, one below normal. Exceptions it does not
     * catch go to SaveAsErrorHandler.
     */
    static void startSaveAsThread(StoryFrame frame) {
        Thread thread = new Thread(new SaveAsTask(frame, frame), "Save-As-Thread");
        thread.setUncaughtExceptionHandler(new SaveAsErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }

    /**
     * The dialog is filled from the document only when it is first created. Later openings start
     * from the dialog's own last values. A result of 1 copies both the description and the notes
     * back to the document.
     */
    static void editDescription(StoryFrame frame) {
        if (frame.document != null) {
            if (frame.busyOperation != null) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            frame.busyOperation = "Description";
            if (frame.descriptionDialog == null) {
                frame.descriptionDialog = new DescriptionDialog(frame);
                frame.descriptionDialog.description = frame.document.description;
                frame.descriptionDialog.notes = frame.document.notes;
            }
            frame.descriptionDialog.setVisible(true);
            if (frame.descriptionDialog.result == 1) {
                frame.document.description = frame.descriptionDialog.description;
                frame.document.notes = frame.descriptionDialog.notes;
            }
            frame.busyOperation = null;
        }
    }

    /**
     * Word count is the sum of getWordCount over every box. The guard is released once setVisible
     * returns.
     */
    static void showStatistics(StoryFrame frame) {
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Statistics";
        if (frame.dataSource == null) {
            frame.dataSource = new StatisticsDialog(frame);
        }
        StatisticsDialog dialog = frame.dataSource;
        int width = frame.canvas.getCanvasWidth();
        int height = frame.canvas.getCanvasHeight();
        int zoom = frame.zoomSlider.getValue();
        int boxCount = frame.story.getBoxCount();
        int wordCount = 0;
        Vector boxes = frame.story.boxes;
        for (int i = 0; i < boxes.size(); i++) {
            wordCount += ((StoryBox) boxes.get(i)).getWordCount();
        }
        dialog.widthLabel.setText("" + width + " px");
        dialog.heightLabel.setText("" + height + " px");
        dialog.zoomLabel.setText("" + zoom + "%");
        dialog.boxCountLabel.setText("" + boxCount);
        dialog.wordCountLabel.setText("" + wordCount);
        frame.dataSource.setVisible(true);
        frame.busyOperation = null;
    }

    /**
     * Preferences are applied only after they have been saved successfully. A save failure is
     * logged and reported, and applyPreferences is skipped.
     */
    static void showCanvasPreferences(StoryFrame frame) {
        if (frame.canvasPrefsDialog == null) {
            frame.canvasPrefsDialog = new CanvasPreferencesDialog(frame);
            frame.canvasPrefsDialog.setLocationRelativeTo(frame);
        }
        frame.canvasPrefsDialog.setVisible(true);
        if (frame.canvasPrefsDialog.result == 1) {
            try {
                savePreferences();
                frame.applyPreferences();
                return;
            } catch (Exception e) {
                ErrorLog.log(StoryFrame.class, e);
                // Clears the ICONIFIED bit so the window is restored before the error message is
                // shown.
                frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
                JOptionPane.showMessageDialog(frame, "Failed to save Canvas preferences.", GdMatApp.getAppTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    /**
     * Same pattern as the canvas preferences: save first, apply only on success.
     */
    static void showBoxPreferences(StoryFrame frame) {
        if (frame.boxPrefsDialog == null) {
            frame.boxPrefsDialog = new BoxPreferencesDialog(frame);
            frame.boxPrefsDialog.setLocationRelativeTo(frame);
        }
        frame.boxPrefsDialog.setVisible(true);
        if (frame.boxPrefsDialog.result == 1) {
            try {
                savePreferences();
                frame.applyPreferences();
                return;
            } catch (Exception e) {
                ErrorLog.log(StoryFrame.class, e);
                frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
                JOptionPane.showMessageDialog(frame, "Failed to save Box preferences.", GdMatApp.getAppTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    /**
     * Tries java.awt.Desktop first and falls back to running "open" with the URL. If both fail,
     * the user is shown the address to visit by hand.
     */
    static void openWebsite(StoryFrame frame) {
        String url = "http://www.app-home.example";
        try {
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(new URL(url).toURI());
                return;
            }
            // Sends the unsupported-Desktop case into the same fallback path as a failed browse
            // call.
            throw new RuntimeException();
        } catch (Exception e) {
            // fall back to the system "open" command
            try {
                Runtime.getRuntime().exec("open " + url);
                return;
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getAppTitle(), JOptionPane.ERROR_MESSAGE);
                return;
            }
        } catch (NoClassDefFoundError e) {
            // Desktop is not available on this runtime
            try {
                Runtime.getRuntime().exec("open " + url);
                return;
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getAppTitle(), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    static void showHelp(StoryFrame frame) {
        if (frame.helpDialog == null) {
            frame.helpDialog = new HelpDialog(frame);
            frame.helpDialog.setLocationRelativeTo(frame);
        }
        frame.helpDialog.setVisible(true);
    }

    static void resetZoom(StoryFrame frame) {
        frame.zoomTo(100);
    }

    static void openStory(StoryFrame frame) {
        if (frame.busyOperation != null) {
            System.out.println(frame.busyOperation);
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Open A Story";
        frame.notifyListeners("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.notifyListeners("MESSAGE", null, "Opening a story...");
        // The FileDialog is shared by open, save and export. The starting directory is set only
        // when the dialog is first created, from the remembered save directory or, failing that,
        // the platform default directory, which is then stored.
        if (frame.fileDialog == null) {
            frame.fileDialog = new FileDialog(frame, "Select a story");
            String property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir");
            if (property == null || property.equals("")) {
                property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
            }
            File saveDir = new File(property);
            frame.fileDialog.setDirectory(saveDir.getAbsolutePath());
        }
        frame.fileDialog.setTitle("Select a story");
        frame.fileDialog.setMode(FileDialog.LOAD);
        frame.fileDialog.setFilenameFilter(new OpenStoryFilter());
        frame.fileDialog.setFile("*.sto");
        frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
        frame.fileDialog.setVisible(true);
        if (frame.fileDialog.getFile() != null) {
            try {
                File file = new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile());
                // A name without ".sto" gets it appended, so "notes" opens "notes.sto".
                if (!file.getName().toLowerCase().endsWith(".sto")) {
                    file = new File(file.getAbsolutePath() + ".sto");
                }
                // Once a load succeeds, every box and the canvas are marked unchanged and the
                // window's modified flag is cleared. The file's folder becomes the remembered
                // directory.
                if (frame.loadStory(file)) {
                    Enumeration enumeration = frame.story.boxes.elements();
                    while (enumeration.hasMoreElements()) {
                        ((BoxComponent) enumeration.nextElement()).markLoaded();
                    }
                    frame.canvas.markClean();
                    frame.getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
                    System.setProperty("ih.soft.api.gdmat.app.document.save.dir",
                            file.getParentFile().getAbsolutePath());
                }
            } catch (StoryFileException ex) {
                ErrorLog.log(StoryFrame.class, ex);
                frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
                JOptionPane.showMessageDialog(frame, "Failed to load story: " + ex.getMessage(),
                        GdMatApp.getAppTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
        frame.busyOperation = null;
    }

    /**
     * A missing document throws NoStoryException before the busy check. A cancelled dialog throws
     * CancelledException. In every case the finally block sends DONE and releases the guard.
     */
    static void saveStoryAs(StoryFrame frame) throws IOException, StoryFileException {
        if (frame.document == null) {
            throw new NoStoryException();
        }
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Save As";
        frame.notifyListeners("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.notifyListeners("MESSAGE", null, "Saving...");
        try {
            if (frame.fileDialog == null) {
                frame.fileDialog = new FileDialog(frame, "Save as");
                String property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir");
                if (property == null || property.equals("")) {
                    property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                    System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
                }
                File saveDir = new File(property);
                frame.fileDialog.setDirectory(saveDir.getAbsolutePath());
                File current = frame.document.file;
                File suggested;
                if (current == null) {
                    suggested = new File(saveDir, "Untitled");
                } else {
                    String currentName = current.getName();
                    // Expects the current name to contain ".sto". The match ignores case, so
                    // "Draft.STO" gives "Draft".
                    String baseName = currentName.substring(0, currentName.toLowerCase().lastIndexOf(".sto"));
                    suggested = new File(current.getParentFile(), baseName);
                }
                frame.fileDialog.setFile(suggested.getName());
            }
            frame.fileDialog.setTitle("Save as");
            frame.fileDialog.setMode(FileDialog.SAVE);
            SaveStoryFilter filter = new SaveStoryFilter();
            frame.fileDialog.setFilenameFilter(filter);
            frame.fileDialog.setFile("*.sto");
            frame.fileDialog.setVisible(true);
            if (frame.fileDialog.getFile() == null) {
                throw new CancelledException();
            }
            File file = new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile());
            String name = file.getName();
            // ".sto" is appended when missing: "Chapter" becomes "Chapter.sto".
            if (!name.toLowerCase().endsWith(".sto")) {
                file = new File(file.getParentFile(), name + ".sto");
            }
            // Clears the name so the next use of the shared dialog does not start with this file.
            frame.fileDialog.setFile(null);
            frame.document.file = file.getAbsoluteFile();
            String fileName = file.getName();
            // The story name is the file name without its extension: "Chapter.sto" gives
            // "Chapter".
            String storyName = fileName.substring(0, fileName.toLowerCase().lastIndexOf(".sto"));
            frame.document.name = storyName;
            // Pending items are merged into the document before writing, then cleared so they are
            // not applied a second time.
            frame.document.applyItems(frame.pendingItems);
            frame.pendingItems = null;
            frame.document.save(file);
            Enumeration enumeration = frame.story.boxes.elements();
            while (enumeration.hasMoreElements()) {
                ((BoxComponent) enumeration.nextElement()).markSaved();
            }
            frame.canvas.markClean();
            frame.getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
            System.setProperty("ih.soft.api.gdmat.app.document.save.dir", file.getParentFile().getAbsolutePath());
            frame.setTitle(GdMatApp.getAppName() + " " + GdMatApp.getAppVersion() + " - " + frame.document.name);
            // After an explicit save, the auto-saver is stopped if it is running and then reset.
            if (frame.autoSaver != null) {
                if (DocumentWatcher.isRunning(frame.autoSaver)) {
                    DocumentWatcher.stop(frame.autoSaver);
                }
                DocumentWatcher.reset(frame.autoSaver);
            }
        } finally {
            frame.notifyListeners("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }

    /**
     * Follows the same guard, cancel and finally pattern as saveStoryAs. The suggested name swaps
     * ".sto" for ".html".
     */
    static void exportToWeb(StoryFrame frame) throws IOException, CancelledException, NoStoryException {
        if (frame.document == null) {
            throw new NoStoryException();
        }
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Export to Web";
        frame.notifyListeners("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.notifyListeners("MESSAGE", null, "Exporting...");
        try {
            if (frame.fileDialog == null) {
                frame.fileDialog = new FileDialog(frame, "Export for web...");
                String property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir");
                if (property == null || property.equals("")) {
                    property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                    System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
                }
                File saveDir = new File(property);
                frame.fileDialog.setDirectory(saveDir.getAbsolutePath());
                File current = frame.document.file;
                File suggested;
                if (current == null) {
                    suggested = new File(saveDir, "Untitled.html");
                } else {
                    String currentName = current.getName();
                    String baseName = currentName.substring(0, currentName.toLowerCase().lastIndexOf(".sto"));
                    suggested = new File(current.getParentFile(), baseName + ".html");
                }
                frame.fileDialog.setFile(suggested.getName());
            }
            frame.fileDialog.setTitle("Export for web...");
            frame.fileDialog.setMode(FileDialog.SAVE);
            frame.fileDialog.setFilenameFilter(new HtmlFileFilter());
            frame.fileDialog.setFile("*.html");
            frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
            frame.fileDialog.setVisible(true);
            if (frame.fileDialog.getFile() == null) {
                throw new CancelledException();
            }
            File file = new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile());
            String name = file.getName();
            // ".html" is appended when missing: "Page" becomes "Page.html". A name ending in
            // ".HTML" is kept as it is.
            if (!name.toLowerCase().endsWith(".html")) {
                file = new File(file.getParentFile(), name + ".html");
            }
            frame.fileDialog.setFile(null);
            frame.document.applyItems(frame.pendingItems);
            frame.pendingItems = null;
            Story exported = frame.document;
            HtmlExporter.export(new FileOutputStream(file), exported);
            frame.showExportedFile(file);
            // The export folder is remembered only after the export and showExportedFile have
            // completed without throwing.
            System.setProperty("ih.soft.api.gdmat.app.document.save.dir", file.getParentFile().getAbsolutePath());
        } finally {
            frame.notifyListeners("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }

}
