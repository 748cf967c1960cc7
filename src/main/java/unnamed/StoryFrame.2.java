package unnamed;

import ih.soft.app.gdmat.GdMatApp;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.Timer;

/**
 * Main window for one story: hosts the canvas and mini map and reports STARTED, MESSAGE, PROGRESS
 * and DONE steps through postChange.
 */
public class StoryFrame extends JFrame implements PropertyChangeListener {
    private final GdMatApp app;
    final StoryPanel canvas;
    final MiniMapPanel gdLayerHelper;
    final ColorChooserDialog colorChooser;
    final JButton homeButton;
    private PropertyChangeSupport changeSupport;
    int boxWidth = 100;
    int boxHeight = 100;
    Story story = null;
    private int activeIndex = -1;
    private int columnIndex = 1;
    private int rowIndex = 1;
    private int columnOffset = 0;
    private int dragY = 0;
    Vector pendingItems = null;
    FindReplaceDialog elementPropertiesPanel;
    DocumentWatcher autoSaver = null;
    Timer scrollTimer = null;
    int autoscrollInterval = 10;
    String busyOperation;
    private JMenuItem addEditorBoxMenuItem;
    private JButton addBoxButton;
    private JMenu alignMenu;
    JLayeredPane layeredPane;
    private JMenuItem clipboardExportItem;
    private JMenuItem exportWebItem;
    private JMenuItem alignMenuItem;
    private JMenuItem deleteMenuItem;
    JButton downButton;
    private JMenu previousButton;
    JButton leftButton;
    private JMenuBar menuBar;
    private JMenuItem exportPngItem;
    private JButton revolutionButton;
    JButton rightButton;
    private JMenuItem exportRtfItem;
    private JMenuItem fitHeightMenuItem;
    private JMenuItem editMenu;
    private JMenuItem spareMenuItem;
    private JMenuItem exportClipboardItem;
    JButton upButton;
    private JMenuItem auxMenuItem;
    private JMenuItem cloneBoxItem;
    JMenu exportMenu;
    JToggleButton panToggle;
    JComboBox zoomCombo;
    private JLabel sliderLabel;
    JSlider zoomSlider;
    private FormatButton boldButton;
    private FormatButton italicButton;
    private FormatButton underlineButton;
    FormatComboBox fontNameCombo;
    FormatComboBox fontSizeCombo;
    FormatButton alignLeftButton;
    private FormatButton alignCenterButton;
    private FormatButton alignRightButton;
    FormatButton alignJustifyButton;
    FormatButton fontColorButton;
    FormatButton highlightColorButton;
    FormatButton backColorButton2;
    private FormatButton borderColorButton;
    FormatButton undoButton;
    FormatButton redoButton;
    FormatButton cutButton;
    FormatButton copyButton;
    FormatButton pasteButton;

    public final Story getStory() {
        return story;
    }

    @Override
    public JMenuBar getJMenuBar() {
        return menuBar;
    }

    public final StoryPanel getCanvas() {
        return canvas;
    }

    public final ColorChooserDialog getColorChooser() {
        return colorChooser;
    }

    /**
     * The busy marker makes drops, closing and saving mutually exclusive; a drop while another
     * operation runs only beeps and is refused.
     */
    private boolean handleDrop(Transferable transferable, DataFlavor dataFlavor) {
        if (busyOperation != null) {
            ErrorLogger.log("Current operation: " + busyOperation);
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        busyOperation = "Handle Drop";
        postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        postChange("MESSAGE", null, "Importing data...");
        try {
            if (DataFlavor.javaFileListFlavor.equals(dataFlavor)) {
                List fileList = (List) transferable.getTransferData(dataFlavor);
                Object o = null;
                Iterator files = fileList.iterator();
                while (files.hasNext()) {
                    File file = (File) files.next();
                    try {
                        // A StoryException on one file clears the busy marker and moves on to the
                        // next file.
                        if (StoryFile.canOpen(file)) {
                            // only the first file that can be opened is imported
                            Thread dropThread = new Thread(new DropTask(this, file), "Handle-Drop-Thread");
                            dropThread.setUncaughtExceptionHandler(new DropExceptionHandler(this, this));
                            dropThread.setPriority(4);
                            dropThread.start();
                            break;
                        }
                    } catch (StoryException e) {
                        busyOperation = null;
                    }
                }
            }
        } catch (Exception e) {
            busyOperation = null;
            ErrorLogger.logClassException(StoryFrame.class, e);
            // Clearing the iconified bit brings a minimised window back, so the error dialog is
            // visible.
            setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
            JOptionPane.showMessageDialog(this,
                "Data import failed due to : Unsupported drop action",
                GdMatApp.getTitleWithVersion(),
                JOptionPane.ERROR_MESSAGE);
            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            return false;
        } catch (Error err) {
            busyOperation = null;
            ErrorLogger.logClassException(StoryFrame.class, err);
            setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
            JOptionPane.showMessageDialog(this,
                "Data import failed due to : Unsupported drop action",
                GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            return false;
        }
        postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
        busyOperation = null;
        return true;
    }

    /**
     * Enabling and disabling also clears the canvas modified state and resets its size, so this
     * runs on every switch, not just for the controls.
     */
    private void setToolsEnabled(boolean z) {
        addBoxButton.setEnabled(z);
        addEditorBoxMenuItem.setEnabled(z);
        if (!z) {
            // The zoom goes back to 100 before the slider is disabled, so the next story starts
            // unzoomed.
            zoomSlider.setValue(100);
        }
        zoomSlider.setEnabled(z);
        sliderLabel.setEnabled(z);
        zoomCombo.setEnabled(z);
        panToggle.setEnabled(z);
        exportMenu.setEnabled(z);
        revolutionButton.setEnabled(z);
        previousButton.setEnabled(z);
        editMenu.setEnabled(z);
        fitHeightMenuItem.setEnabled(z);
        alignMenuItem.setEnabled(z);
        exportWebItem.setEnabled(z);
        cloneBoxItem.setEnabled(z);
        alignMenu.setEnabled(z);
        exportPngItem.setEnabled(z);
        clipboardExportItem.setEnabled(z);
        exportRtfItem.setEnabled(z);
        deleteMenuItem.setEnabled(z);
        exportClipboardItem.setEnabled(z);
        upButton.setEnabled(z);
        downButton.setEnabled(z);
        leftButton.setEnabled(z);
        rightButton.setEnabled(z);
        canvas.clearModified();
        canvas.resetCanvasSize();
        canvas.setEnabled(z);
        gdLayerHelper.setEnabled(z);
        // the mini map collapses to nothing while there is no story
        Rectangle r = gdLayerHelper.getBounds();
        if (!z) {
            r.width = 0;
            r.height = 0;
            gdLayerHelper.setBounds(r);
        } else {
            r.width = 200;
            r.height = 150;
            gdLayerHelper.setBounds(r);
        }
    }

    private void setFormatEnabled(boolean z) {
        boldButton.setEnabled(z);
        italicButton.setEnabled(z);
        underlineButton.setEnabled(z);
        fontNameCombo.setEnabled(z);
        fontSizeCombo.setEnabled(z);
        alignLeftButton.setEnabled(z);
        alignCenterButton.setEnabled(z);
        alignRightButton.setEnabled(z);
        alignJustifyButton.setEnabled(z);
        fontColorButton.setEnabled(z);
        highlightColorButton.setEnabled(z);
        backColorButton2.setEnabled(z);
        borderColorButton.setEnabled(z);
        // Undo and redo are only switched off here, never on, so enabling formatting leaves their
        // state as it was.
        if (!z) {
            undoButton.setEnabled(z);
        }
        if (!z) {
            redoButton.setEnabled(z);
        }
        cutButton.setEnabled(z);
        copyButton.setEnabled(z);
        pasteButton.setEnabled(z);
    }

    /**
     * The list is created on first use; any box added here makes closeStory ask about saving.
     */
    public final void addBox(Box w) {
        if (pendingItems == null) {
            pendingItems = new Vector();
        }
        pendingItems.add(w);
    }

    public final boolean closeStory() {
        // Refuses to run while another operation holds the busy marker; with no story open it
        // succeeds at once.
        if (busyOperation != null) {
            ErrorLogger.log("Current operation: " + busyOperation);
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        busyOperation = "Close Story";
        boolean result = false;
        if (story == null) {
            busyOperation = null;
            return true;
        }
        try {
            if (elementPropertiesPanel != null) {
                elementPropertiesPanel.setVisible(false);
                elementPropertiesPanel.dispose();
            }
            Enumeration e;
            int cnt;
            int index;
            boolean modFlag = false;
            Enumeration en = story.items.elements();
            // Pending boxes count as unsaved changes even if no existing box or the canvas is
            // modified.
            if (pendingItems != null) {
                modFlag = true;
            }
            while (!modFlag && en.hasMoreElements()) {
                if (((Box) en.nextElement()).isModified()) {
                    modFlag = true;
                }
            }
            if (!modFlag) {
                if (canvas != null) {
                    modFlag = canvas.isModified();
                }
            }
            int sz = story.getItemCount();
            if (modFlag) {
                postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
                setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
                switch (JOptionPane.showConfirmDialog(this,
                    "Do you want to save the changes in this document?",
                    GdMatApp.getTitleWithVersion(),
                    JOptionPane.YES_NO_CANCEL_OPTION)) {
                    case JOptionPane.YES_OPTION:
                        try {
                            // The busy marker is released around saveStory and set again
                            // afterwards, so the save runs as if no other operation were active.
                            busyOperation = null;
                            saveStory();
                            busyOperation = "Close Story";
                            getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
                        } catch (BackupException bkEx) {
                            busyOperation = null;
                            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
                            return false;
                        } catch (ExportException ex) {
                            busyOperation = null;
                            setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
                            JOptionPane.showMessageDialog(this, "No Document to save.",
                                GdMatApp.getTitleWithVersion(),
                                JOptionPane.ERROR_MESSAGE);
                            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
                            return true;
                        }
                        break;
                    case JOptionPane.NO_OPTION:
                        cnt = 0;
                        postChange("MESSAGE", null, "Discarding changes...");
                        for (e = story.items.elements(); e.hasMoreElements();) {
                            ((Box) e.nextElement()).clearUndoHistory();
                            cnt++;
                            index = -1;
                            // Percent done uses integer division, so 3 of 4 boxes gives 75; with
                            // no boxes the loop never runs and sz is never divided by.
                            postChange("PROGRESS", index, ((cnt * 100) / sz));
                        }
                        canvas.clearModified();
                        getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
                        break;
                    default:
                        busyOperation = null;
                        postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
                        // Cancelling, or closing the dialog, aborts the close; the catch below
                        // recognises BackupException and returns false without showing an error.
                        throw new BackupException();
                }
                postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            }
            cnt = 0;
            postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
            postChange("MESSAGE", null, "Closing opened story...");
            e = story.items.elements();
            while (e.hasMoreElements()) {
                Box element = (Box) e.nextElement();
                element.close();
                cnt++;
                // the enumeration is fetched again after every close
                e = story.items.elements();
                index = -1;
                postChange("PROGRESS", index, ((cnt * 100) / sz));
            }
            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            result = true;
        } catch (Exception e) {
            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            if (!(e instanceof BackupException)) {
                setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
                JOptionPane.showMessageDialog(this,
                    "Close operation failed due to " + e.getClass().getSimpleName() + " :: " +
                    e.getMessage(),
                    GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
                ErrorLogger.logException(e);
            }
        }
        // Only a completed close resets the layout counters and stops the auto saver, and only if
        // it is running.
        if (result) {
            setToolsEnabled(false);
            setFormatEnabled(false);
            gdLayerHelper.updateCanvasSize();
            activeIndex = 0;
            pendingItems = null;
            columnIndex = 1;
            rowIndex = 1;
            columnOffset = 0;
            dragY = 0;
            if (autoSaver != null) {
                if (autoSaver.isEnabled()) {
                    autoSaver.stop();
                }
            }
            setTitle(GdMatApp.getTitle() + " " + GdMatApp.getVersion());
            getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
        }
        busyOperation = null;
        return result;
    }

    final synchronized void shutdown() {
        // remember whether the window was maximized for the next start
        System.setProperty("ih.soft.api.gdmat.app.start.maximized",
            "" + (getExtendedState() == Frame.MAXIMIZED_BOTH));
        // Any failure while saving preferences is ignored so the application still exits.
        try {
            savePreferences();
        } catch (Exception e) {
            /* do nothing */
        }
        deleteTempFiles();
        GdMatApp.setExitRequested();
        app.exit();
    }

    private Point topLeftOf(Placeable[] arr) {
        return new Point(leftOf(arr), topOf(arr));
    }

    // the outer edges leave room for the navigation buttons
    private int leftOf(Placeable[] items) {
        int min = -1;
        if (items.length > 0) {
            min = items[0].getLeft();
        }
        for (int i = 1; i < items.length; i++) {
            int val;
            if ((val = items[i].getLeft()) < min) {
                min = val;
            }
        }
        return min - leftButton.getWidth();
    }

    private int topOf(Placeable[] items) {
        int min = -1;
        if (items.length > 0) {
            min = items[0].getTop();
        }
        for (int i = 1; i < items.length; i++) {
            int val;
            if ((val = items[i].getTop()) < min) {
                min = val;
            }
        }
        return min - upButton.getHeight();
    }

    /**
     * Right and bottom edges are left plus width and top plus height, pushed out by the size of
     * the right and down buttons.
     */
    final Point bottomRightOf(Placeable[] arr) {
        return new Point(rightOf(arr), bottomOf(arr));
    }

    private int rightOf(Placeable[] items) {
        int max = -1;
        if (items.length > 0) {
            max = items[0].getLeft() + items[0].getBoxWidth();
        }
        for (int i = 1; i < items.length; i++) {
            int val;
            if ((val = items[i].getLeft() + items[i].getBoxWidth()) > max) {
                max = val;
            }
        }
        return max + rightButton.getWidth();
    }

    private int bottomOf(Placeable[] items) {
        int max = -1;
        if (items.length > 0) {
            max = items[0].getTop() + items[0].getBoxHeight();
        }
        for (int i = 1; i < items.length; i++) {
            int val;
            if ((val = items[i].getTop() + items[i].getBoxHeight()) > max) {
                max = val;
            }
        }
        return max + downButton.getHeight();
    }

    /**
     * Both corners are inclusive, hence the +1: corners (0,0) and (99,49) give a 100 by 50
     * rectangle.
     */
    private static Rectangle boundsOf(Point topLeft, Point bottomRight) {
        return new Rectangle(topLeft.x, topLeft.y, bottomRight.x + 1 - topLeft.x, bottomRight.y + 1 - topLeft.y);
    }

    // the content bounds always cover at least the visible layered pane
    public final Rectangle getContentBounds() {
        Box[] items = (Box[]) story.items.toArray(new Box[0]);
        Point topLeft = topLeftOf(items);
        Point btmRight = bottomRightOf(items);
        if (topLeft.x > 0) {
            topLeft.x = 0;
        }
        if (topLeft.y > 0) {
            topLeft.y = 0;
        }
        if (btmRight.x < (layeredPane.getWidth() - 1)) {
            btmRight.x = layeredPane.getWidth() - 1;
        }
        if (btmRight.y < (layeredPane.getHeight() - 1)) {
            btmRight.y = layeredPane.getHeight() - 1;
        }
        return boundsOf(topLeft, btmRight);
    }

    /**
     * Does nothing until a PropertyChangeSupport is set; STARTED and DONE always pass false then
     * true so the event is never suppressed as unchanged.
     */
    public final void postChange(String eventName, Object oldValue, Object newValue) {
        if (changeSupport != null) {
            changeSupport.firePropertyChange(eventName, oldValue, newValue);
        }
    }

}
