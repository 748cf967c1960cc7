package unnamed;

import ih.soft.app.gdmat.GdMatApp;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.Timer;

/**
 * Main window of the application. It holds the story canvas, the zoom selector and the text
 * formatting toolbar, and drives box placement plus the four directional scroll and nudge buttons.
 */
public class MainFrame extends JFrame implements PropertyChangeListener {

    /**
     * Vertical scrolling uses autoSaveTimer for UpScrollTask and scrollTimer for DownScrollTask.
     * Horizontal scrolling uses blinkTimer for LeftScrollTask and animationTimer for
     * RightScrollTask.
     */
    private final GdMatApp app;
    final StoryCanvas canvas;
    final StoryZoomSelector zoomSelector;
    private PropertyChangeSupport changeSupport;

    int boxX = 100;
    int boxY = 100;
    SelectionGroup story = null;
    /**
     * Counts boxes added so far, minus one. It feeds both the box name and its anchor.
     */
    private int activeIndex = -1;
    /**
     * Grid cursor for the next box. Columns are spaced 30 px apart plus columnOffset, and rows 30
     * px apart plus dragY. The first column and first row are 1, not 0.
     */
    private int columnIndex = 1;
    private int rowIndex = 1;
    private int columnOffset = 0;
    private int dragY = 0;    
    /**
     * Set when box placement has wrapped past the bottom of the canvas back to its origin.
     */
    private boolean dirty = false;
    Story document = null;
    Timer autoSaveTimer = null;
    Timer scrollTimer = null;
    Timer blinkTimer = null;
    Timer animationTimer = null;
    int autoscrollInterval = 10; //measured in milliseconds
    int autoscrollSpeed = 4; //measured in pixels per step
    /**
     * Non-null while an add is in progress; holds the name of the running operation.
     */
    String busyOperation;    
    private JMenuItem alignMenuItem;
    JButton downButton;
    JButton leftButton;
    JButton rightButton;
    private JMenuItem exportClipboardItem;
    private JPanel centerPanel;
    JButton upButton;
    private JMenuItem upgradeItem;
    JSlider zoomSlider;
    String documentPath;
    private ToolButton boldButton;
    private ToolButton italicButton;
    private ToolButton underlineButton;
    SizedComboBox fontNameCombo;
    SizedComboBox fontSizeCombo;
    ToolButton alignLeftButton;
    private ToolButton alignCenterButton;
    private ToolButton alignRightButton;
    ToolButton alignJustifyButton;
    ToolButton fontColorButton;
    ToolButton highlightColorButton;
    ToolButton backColorButton2;    
    private ToolButton borderColorButton;
    ToolButton undoButton;
    ToolButton redoButton;
    ToolButton cutButton;
    ToolButton copyButton;
    ToolButton pasteButton;
    private JSeparator firstSeparator;
    private JSeparator secondSeparator;
    private JSeparator rulerSeparator;
    private JSeparator fourthSeparator;
    private JSeparator dialogSeparator;

    /**
     * Adds a new box to the open document at the next free grid position, selects it, and advances
     * the naming index. Re-entry is refused with a beep while busyOperation is set.
     */
    final void addEditorBox() {
        try {
            if (document == null) {
                // The frame is de-iconified first so the message dialog is not hidden behind a
                // minimized window.
                setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
                JOptionPane.showMessageDialog(this, "Please create an sto document to add box. Action aborted.", GdMatApp.getTitleWithVersion(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            // A second add while one is running is rejected with a beep rather than queued.
            if (null != busyOperation) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            busyOperation = "Add Editor Box";
            if (story == null) {
                story = new SelectionGroup();
            }
            Rectangle rect = canvas.getBounds();
            // The candidate position comes from the grid cursor. With rect at (0,0), the first box
            // lands at (30,30) and a collision moves it to (60,60). A new column gives columnIndex
            // 2 and offset 100, so (160,30). A new row gives rowIndex 2 and dragY 100, so
            // (30,160).
            boxX = rect.x + (columnIndex * 30) + columnOffset;
            boxY = rect.y + (rowIndex * 30) + dragY;
            BoxEditor box;
            box = new BoxEditor(boxX, boxY, this);
            // activeIndex starts at -1, so the first box is named editorBox0 and anchored to -1.
            String editorBoxName = "editorBox" + (activeIndex + 1);
            box.setName(editorBoxName);
            box.setAnchor(activeIndex);
            box.setLayer2(JLayeredPane.PALETTE_LAYER.intValue());
            int zoomPercentage = zoomSlider.getValue();
            box.setZoom(zoomPercentage, canvas.getZoomType());
            Enumeration e = story.items.elements();
            // Only an exact match of the top-left corner counts as a collision, so boxes that
            // merely overlap are left where they are. While dirty is true, this check is skipped
            // entirely and the box goes to the current candidate position.
            while (!dirty && e.hasMoreElements()) {
                BoxEditor existingBox;
                existingBox = (BoxEditor) e.nextElement();
                int scaledX = existingBox.getScaledX();
                int scaledY = existingBox.getScaledY();
                if ((boxX == scaledX) && (boxY == scaledY)) {
                    boxX += 30;
                    boxY += 30;
                    // Wrapping is only attempted when the box is smaller than the canvas in both
                    // directions. A larger box keeps sliding 30 px diagonally until it clears
                    // every existing corner.
                    if ((box.getScaledWidth() < rect.width) && (box.getScaledHeight() < rect.height)) {
                        int boxRight = boxX + box.getScaledWidth() - 1;
                        int boxBottom = boxY + box.getScaledHeight() - 1;
                        int rectRight = rect.x + rect.width - 1;
                        int rectBottom = rect.y + rect.height - 1;
                        // A box whose last pixel reaches the canvas's last pixel counts as
                        // overflowing, because of the >= test.
                        if ((boxRight >= rectRight) || (boxBottom >= rectBottom)) {
                            //make new column
                            columnIndex++;
                            columnOffset += 100;
                            boxX = rect.x + (columnIndex * 30) + columnOffset;
                            boxY = rect.y + (rowIndex * 30) + dragY;
                            int newRight = boxX + box.getScaledWidth() - 1;
                            // A new column that also overflows on the right starts a new row 100
                            // px lower, back at the first column.
                            if (newRight >= rectRight) {
                                //start a new row
                                rowIndex++;
                                dragY += 100;
                                columnIndex = 1;
                                columnOffset = 0;
                                boxX = rect.x + (columnIndex * 30) + columnOffset;
                                boxY = rect.y + (rowIndex * 30) + dragY;
                                int newBottom = boxY + box.getScaledHeight() - 1;
                                if (newBottom >= rectBottom) {
                                    //reset row and column index
                                    rowIndex = 1;
                                    columnIndex = 1;
                                    columnOffset = 0;
                                    dragY = 0;
                                    boxX = rect.x + (columnIndex * 30) + columnOffset;
                                    boxY = rect.y + (rowIndex * 30) + dragY;
                                    // The grid has wrapped back to its origin, so setting dirty
                                    // ends the loop. Without it, a full canvas would send the box
                                    // back to an occupied origin, and the loop would have no exit.
                                    // Because dirty stays set, later adds also skip the overlap
                                    // scan.
                                    dirty = true;
                                }
                            }
                        }
                    }
                    // Restart the scan after every shift so the new position is checked against
                    // every existing box again, including boxes already passed.
                    e = story.items.elements();
                }
            }
            box.setBounds(boxX, boxY, box.getScaledWidth(), box.getScaledHeight());
            story.addItem(box);
            document.addBox(box);
            canvas.add(box, box.getLayer());
            canvas.setLayer(box, box.getLayer());
            story.select(box, true);
            zoomSelector.boundsOf(null, null);
            boxX += 30;
            boxY += 64;
            canvas.validate();
            box.restoreZoom();
            // The index advances only after the box is fully added. A failed add leaves it
            // unchanged, so the next attempt reuses the same name.
            activeIndex++;
            busyOperation = null;
        } catch (StoryException ex) {
            // busyOperation is cleared on failure too, otherwise every later add would be
            // rejected.
            busyOperation = null;
            AppLog.logClassException(MainFrame.class, ex);
            setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
            JOptionPane.showMessageDialog(this, "Failed to add a new box into the document. " + ex.getMessage(), GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
        }
    }

    private void nudgeBoxesRight(ActionEvent e) {
        // Alt inverts the direction. The event is re-sent to the opposite nudge with Alt cleared,
        // which keeps the two methods from calling each other endlessly.
        if (ActionEvent.ALT_MASK == (e.getModifiers() & ActionEvent.ALT_MASK)) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            nudgeBoxesLeft(new ActionEvent(rightButton, e.getID(), rightButton.getText(), System.currentTimeMillis(), mod));
            return;
        }
        // Every box in the story moves by autoscrollSpeed pixels, 4 by default, not just the
        // selected ones. The canvas is then marked modified and the selector updated.
        Vector v = story.items;
        for (int i = 0; i < v.size(); i++) {
            BoxEditor b = (BoxEditor) v.get(i);
            b.setLocation(b.getX() + autoscrollSpeed, b.getY());
            b.restoreZoom();
        }
        canvas.markModified();
        zoomSelector.updateSelector();
    }

    private void nudgeBoxesLeft(ActionEvent e) {
        if (ActionEvent.ALT_MASK == (e.getModifiers() & ActionEvent.ALT_MASK)) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            nudgeBoxesRight(new ActionEvent(leftButton, e.getID(), leftButton.getText(), System.currentTimeMillis(), mod));
            return;
        }
        Vector v = story.items;
        for (int i = 0; i < v.size(); i++) {
            BoxEditor b = (BoxEditor) v.get(i);
            b.setLocation(b.getX() - autoscrollSpeed, b.getY());
            b.restoreZoom();
        }
        canvas.markModified();
        zoomSelector.updateSelector();
    }

    private void nudgeBoxesDown(ActionEvent e) {
        if (ActionEvent.ALT_MASK == (e.getModifiers() & ActionEvent.ALT_MASK)) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            nudgeBoxesUp(new ActionEvent(downButton, e.getID(), downButton.getText(), System.currentTimeMillis(), mod));
            return;
        }
        Vector v = story.items;
        for (int i = 0; i < v.size(); i++) {
            BoxEditor b = (BoxEditor) v.get(i);
            b.setLocation(b.getX(), b.getY() + autoscrollSpeed);
            b.restoreZoom();
        }
        canvas.markModified();
        zoomSelector.updateSelector();
    }

    private void nudgeBoxesUp(ActionEvent e) {
        if (ActionEvent.ALT_MASK == (e.getModifiers() & ActionEvent.ALT_MASK)) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            nudgeBoxesDown(new ActionEvent(upButton, e.getID(), upButton.getText(), System.currentTimeMillis(), mod));
            return;
        }
        Vector v = story.items;
        for (int i = 0; i < v.size(); i++) {
            BoxEditor b = (BoxEditor) v.get(i);
            b.setLocation(b.getX(), b.getY() - autoscrollSpeed);
            b.restoreZoom();
        }
        canvas.markModified();
        zoomSelector.updateSelector();
    }

    private void onUpMousePressed(MouseEvent e) {
        // Left button with Alt swaps to the opposite direction. Alt is cleared from the forwarded
        // event, so the other handler does not bounce it back.
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) != 0) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onDownMousePressed(new MouseEvent(downButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            upButton.setSelected(true);
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onDownMousePressed(new MouseEvent(downButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            return;
        }
        // The timer is created once and reused. restart() applies the initial delay again, so each
        // press waits the platform's drag-and-drop autoscroll delay before repeating every
        // autoscrollInterval ms.
        if (null == autoSaveTimer) {
            autoSaveTimer = new Timer(autoscrollInterval, new UpScrollTask(this));
            int delay = ((Integer) Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.initialDelay")).intValue();
            autoSaveTimer.setInitialDelay(delay);
            autoSaveTimer.setRepeats(true);
            autoSaveTimer.start();
        } else {
            autoSaveTimer.restart();
        }
    }

    private void onUpMouseReleased(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onDownMouseReleased(new MouseEvent(downButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onDownMouseReleased(new MouseEvent(downButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            nudgeBoxesUp(new ActionEvent(downButton, ActionEvent.ACTION_PERFORMED, downButton.getText(), mod));
            upButton.setSelected(false);
            return;
        }
        // Both vertical timers are stopped, not only the up one. Alt or a right click may have
        // started the opposite direction's timer from this button.
        if (null != autoSaveTimer) {
            autoSaveTimer.stop();
        }
        if (null != scrollTimer) {
            scrollTimer.stop();
        }
        zoomSelector.boundsOf(null, null);
    }

    private void onDownMousePressed(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onUpMousePressed(new MouseEvent(upButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            downButton.setSelected(true);
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onUpMousePressed(new MouseEvent(upButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            return;
        }
        if (null == scrollTimer) {
            scrollTimer = new Timer(autoscrollInterval, new DownScrollTask(this));
            int delay = ((Integer) Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.initialDelay")).intValue();
            scrollTimer.setInitialDelay(delay);
            scrollTimer.setRepeats(true);
            scrollTimer.start();
        } else {
            scrollTimer.restart();
        }
    }

    private void onDownMouseReleased(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onUpMouseReleased(new MouseEvent(upButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onUpMouseReleased(new MouseEvent(upButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            nudgeBoxesDown(new ActionEvent(upButton, ActionEvent.ACTION_PERFORMED, upButton.getText(), mod));
            downButton.setSelected(false);
            return;
        }
        if (null != autoSaveTimer) {
            autoSaveTimer.stop();
        }
        if (null != scrollTimer) {
            scrollTimer.stop();
        }
        zoomSelector.boundsOf(null, null);
    }

    final void onLeftMousePressed(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onRightMousePressed(new MouseEvent(rightButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            leftButton.setSelected(true);
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onRightMousePressed(new MouseEvent(rightButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            return;
        }
        if (null == blinkTimer) {
            blinkTimer = new Timer(autoscrollInterval, new LeftScrollTask(this));
            int delay = ((Integer) Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.initialDelay")).intValue();
            blinkTimer.setInitialDelay(delay);
            blinkTimer.setRepeats(true);
            blinkTimer.start();
        } else {
            blinkTimer.restart();
        }
    }

    final void onLeftMouseReleased(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onRightMouseReleased(new MouseEvent(rightButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onRightMouseReleased(new MouseEvent(rightButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            nudgeBoxesLeft(new ActionEvent(rightButton, ActionEvent.ACTION_PERFORMED, rightButton.getText(), mod));
            leftButton.setSelected(false);
            return;
        }
        // Both horizontal timers are stopped, because Alt or a right click may have started the
        // opposite direction's timer from this button.
        if (null != blinkTimer) {
            blinkTimer.stop();
        }
        if (null != animationTimer) {
            animationTimer.stop();
        }
        zoomSelector.boundsOf(null, null);
    }

    final void onRightMousePressed(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onLeftMousePressed(new MouseEvent(leftButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            rightButton.setSelected(true);
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onLeftMousePressed(new MouseEvent(leftButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            return;
        }
        if (null == animationTimer) {
            animationTimer = new Timer(autoscrollInterval, new RightScrollTask(this));
            int delay = ((Integer) Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.initialDelay")).intValue();
            animationTimer.setInitialDelay(delay);
            animationTimer.setRepeats(true);
            animationTimer.start();
        } else {
            animationTimer.restart();
        }
    }

    final void onRightMouseReleased(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onLeftMouseReleased(new MouseEvent(leftButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onLeftMouseReleased(new MouseEvent(leftButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            nudgeBoxesRight(new ActionEvent(leftButton, ActionEvent.ACTION_PERFORMED, leftButton.getText(), mod));
            rightButton.setSelected(false);
            return;
        }
        if (null != blinkTimer) {
            blinkTimer.stop();
        }
        if (null != animationTimer) {
            animationTimer.stop();
        }
        zoomSelector.boundsOf(null, null);
    }

    public final void handleCommandLine(String[] args) {
        // A null or empty argument list leaves documentPath unchanged.
        if (null == args || args.length == 0) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            AppLog.log("Argument[" + i + "]: " + args[i]);
        }
        // Only the first argument is taken as a document path. It is kept only if that file
        // exists, and otherwise documentPath stays as it was. This only records the path and does
        // not open it.
        File docFile = new File(args[0]);
        if (docFile.exists()) {
            this.documentPath = args[0];
        }
    }    

    private void layoutToolbar() {
        GroupLayout layout = new GroupLayout(centerPanel);
        centerPanel.setLayout(layout);

        // Every component added here must also appear in the vertical group, or GroupLayout fails
        // when laying out the panel. Gaps are 2 px inside a button cluster and 5 px on each side
        // of a separator. All components stay at their preferred size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(boldButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(italicButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(underlineButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(firstSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(fontNameCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(fontSizeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(dialogSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(cutButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(pasteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(fourthSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(undoButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(redoButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(rulerSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(alignLeftButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(alignCenterButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(alignRightButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(alignJustifyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(secondSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(fontColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(highlightColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(backColorButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(borderColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap()));
        // The bottom gap prefers 30 px and may grow without limit, so extra panel height goes
        // below the toolbar instead of stretching the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(boldButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(italicButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(underlineButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(firstSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(fontNameCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(fontSizeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(secondSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(fontColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(highlightColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(backColorButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(borderColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(rulerSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(alignLeftButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(alignCenterButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(alignRightButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(alignJustifyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(fourthSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(undoButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(redoButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(dialogSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(cutButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(pasteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(30, Integer.MAX_VALUE)));
        centerPanel.validate();
    }

    // Shows the zoom selector at 200x150, or collapses it when it is already shown.
    static void toggleZoomSelector(MainFrame frame) {
        Rectangle bounds = frame.zoomSelector.getBounds();
        // A width of exactly 200 is taken to mean the selector is shown. Any other width,
        // including a partly resized one, is treated as collapsed and expanded to 200x150.
        if (bounds.width == 200) {
            bounds.width = 0;
            bounds.height = 0;
            frame.zoomSelector.setBounds(bounds);
            return;
        }
        bounds.width = 200;
        bounds.height = 150;
        frame.zoomSelector.setBounds(bounds);
        // Only the expanded selector is refreshed; a collapsed one has no area to draw.
        frame.zoomSelector.refresh();
    }

    static void startNewStory(MainFrame frame) {
        // The new story is prepared on its own named thread rather than the event thread. Priority
        // 4 is just below Thread.NORM_PRIORITY, so the interface stays responsive. Uncaught
        // failures go to NewStoryErrorHandler.
        Thread thread = new Thread(new NewStoryTask(frame), "New-Story-Thread");
        thread.setUncaughtExceptionHandler(new NewStoryErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }

    static void openTemplate(MainFrame frame) {
        // The template is opened on its own named thread at priority 4, below normal, with
        // uncaught failures routed to OpenTemplateErrorHandler.
        Thread thread = new Thread(new OpenTemplateTask(frame), "Open-Template-Thread");
        thread.setUncaughtExceptionHandler(new OpenTemplateErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }
}
