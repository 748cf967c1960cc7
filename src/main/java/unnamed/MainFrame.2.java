package unnamed;

import ih.soft.app.gdmat.GdMatApp;
import ih.soft.app.gui.component.Editor;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Main application frame.
 */
public class MainFrame extends JFrame implements PropertyChangeListener {

    // application
    private final GdMatApp app;

    final StoryCanvas canvas;

    final CanvasPanel gdLayerHelper;

    final ContextModel contextModel;

    final JButton toolbarButton;

    private PropertyChangeSupport changeSupport;

    int boxX = 100;

    int boxY = 100;

    SelectionGroup story = null;

    /**
     * This stays -1 until a story is loaded. Loading sets it to the number of elements placed.
     */
    private int activeIndex = -1;

    private int offsetX = 1;

    private int offsetY = 0;

    Story document = null;

    AboutDialog helpDialog = null;

    ElementPropertiesPanel elementPropertiesPanel;

    AutoSaver autoSaver = null;

    Timer scrollTimer = null;

    Timer blinkTimer = null;

    private JButton addBoxButton;

    JButton backColorButton;

    private JMenuItem boxExtentItem;

    JLayeredPane layeredPane;

    private JMenuItem clipboardExportItem;

    private JMenuItem cloneBoxItem;

    private JMenuItem copyItem;

    private JMenuItem copyMenuItem;

    private JMenuItem deleteMenuItem;

    JButton downButton;

    private JMenu editMenu;

    private JMenuItem exitMenuItem;

    private JMenu fileMenu;

    private JMenu formatMenu;

    private JPopupMenu.Separator editMenuSeparator1;

    private JLabel messageLabel;

    private JMenuItem printMenuItem;

    private JProgressBar progressBar;

    private JMenuItem removeMenuItem;

    private JMenuItem saveAsMenuItem;

    private JMenuItem saveMenuItem;

    JComboBox zoomCombo;

    private JLabel sliderLabel;

    JSlider zoomSlider;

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

    ToolButton undoButton;

    ToolButton redoButton;

    ToolButton cutButton;

    ToolButton copyButton;

    ToolButton pasteButton;


    /**
     * Responds to the application's property events.
     *
     * @param evt a property changed event
     */

    public void propertyChange(PropertyChangeEvent evt) {

        String propertiesKey = null;

        // A null property name marks an event for several properties at once, and such events are
        // ignored.
        if ((propertiesKey = evt.getPropertyName()) == null) {

            return;

        }

        if ("ZOOM".equals(propertiesKey)) {

            int value = (Integer) evt.getNewValue();

            sliderLabel.setText(value + "%");

            // update the slider without notifying its listeners

            ChangeListener[] cl = zoomSlider.getChangeListeners();

            // All change listeners are detached so setValue notifies nobody, then reattached in
            // the same order. Without this the slider would report the zoom it has just been told
            // about.
            for (int x = 0; x < cl.length; x++) {

                zoomSlider.removeChangeListener(cl[x]);

            }

            zoomSlider.setValue(value);

            for (int x = 0; x < cl.length; x++) {

                zoomSlider.addChangeListener(cl[x]);

            }

            if (document != null) {

                document.zoom = value;

            }

            if ((story != null) && canvas != null) {

                // Negative zoom is clamped to 0 for the canvas only, while the label, slider and
                // document keep the raw value. The canvas is touched only once a story is loaded.
                canvas.setZoom(value < 0 ? 0 : value);

            }
        } else if ("ADD_BOX".equals(propertiesKey)) {

            // add a text box

            BoxEditor txt = (BoxEditor) evt.getNewValue();

            // The box is registered with both the story and the document.
            story.addItem(txt);

            try {

                document.addBox(txt);

            } catch (EditorException ee) {
            }

            gdLayerHelper.setItemsAndView(null, null);

        } else if ("REMOVE_BOX".equals(propertiesKey)) {

            // remove a text box

            BoxEditor txt = (BoxEditor) evt.getNewValue();
            CanvasElement element = txt;
            if (element != null) {
                // The box is dropped from the story, the selection is cleared if the box was
                // selected, and its group link is removed.
                story.items.removeElement(element);
                if (element == story.selected) {
                    story.selected = null;
                }
                element.setGroup(null);
            }
            try {

                document.removeBox(txt);

            } catch (EditorException ee) {
            }

            gdLayerHelper.setItemsAndView(null, null);

        } else if ("CANVAS_BACKGROUND".equals(propertiesKey)) {

            // changing color of background

            Color color = (Color) evt.getNewValue();

            if (color != null) {

                // The colour is applied to the canvas and also kept as a hex string in a system
                // property.
                System.setProperty("ih.soft.api.gdmat.story.back.color", GdMatApp.formatHexColor(color));

                canvas.setBackground(color);

                backColorButton.repaint();

            }
        } else if ("CANVAS_BACKGROUND_CHANGED".equals(propertiesKey)) {

            // give the map panel a translucent, darker shade of the background color

            Color color = (Color) evt.getNewValue();

            if (color != null && gdLayerHelper != null) {

                Color bgColor = color.darker();

                // Alpha 77 of 255 makes the map roughly 30% opaque. darker() scales each channel
                // by 0.7, so a background of (200, 100, 50) gives (140, 70, 35, 77).
                gdLayerHelper.setBackground((new Color(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue(), 77)));

                layeredPane.repaint();

            }
        } else if ("FOCUS_CHANGED".equals(propertiesKey)) {

        } else if ("SHOW_PREFERENCE".equals(propertiesKey)) {

            // show preferences

            showPreferences();

            return;

        } else if ("PROGRESS".equals(propertiesKey)) {

            // show determinate progress

            int progress = (Integer) evt.getNewValue();

            // Leaving indeterminate mode first makes the bar show the value set below.
            if (progressBar.isIndeterminate()) {

                progressBar.setIndeterminate(false);

            }

            // The value is set before the bar becomes visible.
            progressBar.setValue(progress);

            progressBar.setVisible(true);
        } else if ("STARTED".equals(propertiesKey)) {

            // show an indeterminate progress bar

            progressBar.setValue(0);

            // The bar is hidden while it switches to indeterminate mode and shown again
            // afterwards.
            progressBar.setVisible(false);

            progressBar.setIndeterminate(true);

            progressBar.setVisible(true);
        } else if ("DONE".equals(propertiesKey)) {

            // hide the progress bar

            progressBar.setIndeterminate(false);

            progressBar.setValue(0);

            progressBar.setVisible(false);

            // clear status

            messageLabel.setText("");
        } else if ("MESSAGE".equals(propertiesKey)) {

            // show a status message

            Object newVal = evt.getNewValue();

            // A null message clears the label.
            messageLabel.setText(newVal != null ? newVal.toString() : "");
        } else if ("FONT_DIALOG".equals(propertiesKey)) {

        } else if ("LOAD_INTO_CANVAS".equals(propertiesKey)) {

            // Open canvas
            document = (Story) evt.getNewValue();

            document.setCanvas(canvas);

            document.host = this;

            // The background comes from the document's stored RGB channels.
            postPropertyChange("CANVAS_BACKGROUND", null, new Color(document.backgroundRed, document.backgroundGreen, document.backgroundBlue));

            CanvasElement[] c = document.getElements();

            // reset the map view to the canvas size
            Rectangle rect = new Rectangle(canvas.getWidth(), canvas.getHeight());

            // The rectangle starts at (0, 0), so the view origin is always reset to the top left.
            gdLayerHelper.viewX = rect.x;
            gdLayerHelper.viewY = rect.y;
            gdLayerHelper.viewWidth = rect.width;
            gdLayerHelper.viewHeight = rect.height;

            // The map's total area is only ever grown, to at least the visible canvas.
            if (gdLayerHelper.totalWidth < gdLayerHelper.viewWidth) {
                gdLayerHelper.growWidth(gdLayerHelper.viewWidth);
            }

            if (gdLayerHelper.totalHeight < gdLayerHelper.viewHeight) {
                gdLayerHelper.growHeight(gdLayerHelper.viewHeight);
            }

            toRectangle(findTopLeft(c), findBottomRight(c));

            activeIndex = 0;

            story = null;

            BoxEditor txt;

            int dx = canvas.getWidth();

            int dy = canvas.getHeight();

            // may be negative

            int orgX = canvas.getCenterX() - dx / 2;

            int orgY = canvas.getCenterY() - dy / 2;

            orgX = (int) (orgX * canvas.getZoom());

            orgY = (int) (orgY * canvas.getZoom());

            // place each element on the canvas

            for (int i = 0; i < c.length; i++) {

                txt = (BoxEditor) c[i];

                // set host

                txt.setHost(this);

                // The caret is put at 0 so each box opens showing the start of its text.
                txt.getEditorPane().setCaretPosition(0);

                // Elements are indexed from 0 in the order getElements returns them.
                txt.setIndex(activeIndex);

                // Only the first element's group is taken as the current story.
                if (story == null) {

                    story = txt.getGroup();

                }

                txt.setBounds(txt.getElementX() - orgX, txt.getElementY() - orgY, txt.getElementWidth(), txt.getElementHeight());

                // add to canvas

                canvas.add(txt, txt.getLayerIndex());

                // Fixed boxes go to DRAG_LAYER, the highest of the standard layers. Other boxes
                // keep their own layer index.
                if (txt.isFixed() == true) {

                    canvas.setLayer(txt, JLayeredPane.DRAG_LAYER.intValue());

                } else {

                    canvas.setLayer(txt, txt.getLayerIndex());

                }

                txt.refreshView();

                activeIndex++;

            }

            canvas.validate();

            if (story.selected == null) {

                addBoxButton.requestFocus();

            } else {

                postPropertyChange("EDITOR_SELECTION_CHANGED", null, story.selected);

                ((BoxEditor) story.selected).getEditorPane().requestFocus();

            }

            setZoomControlsEnabled(true);

            setFormatControlsEnabled(true);

            // show view of current canvas

            int w = canvas.getCanvasWidth();

            int h = canvas.getCanvasHeight();

            Point topLeft = null, bottomRight = null;

            topLeft = CanvasPanel.getTopLeft(c);

            // The map view always covers the origin and at least the whole layered pane. Elements
            // spanning (50, 40) to (300, 200) in an 800 by 600 pane give a top left of (0, 0) and
            // a bottom right of (799, 599).
            if (topLeft.x > 0) {

                topLeft.x = 0;

            }

            if (topLeft.y > 0) {

                topLeft.y = 0;

            }

            bottomRight = CanvasPanel.getBottomRight(c);

            if (bottomRight.x < (layeredPane.getWidth() - 1)) {

                bottomRight.x = layeredPane.getWidth() - 1;

            }

            if (bottomRight.y < (layeredPane.getHeight() - 1)) {

                bottomRight.y = layeredPane.getHeight() - 1;

            }

            Rectangle frameBound = toRectangle(topLeft, bottomRight);

            // compare the element bounds with canvas area
            if (w < frameBound.width) {
                w = frameBound.width;
            }

            if (h < frameBound.height) {
                h = frameBound.height;
            }

            // update the view of canvas

            gdLayerHelper.setItemsAndView(story.items, new Rectangle(topLeft, new Dimension(w, h)));

            backColorButton.repaint();
        } else if ("ZOOM_ELEMENT".equals(propertiesKey)) {

            // zooming of the canvas from the map

            int value = (Integer) evt.getNewValue();

            // Zoom and format controls are disabled only on the first map zoom, while the slider
            // is still enabled.
            if (zoomSlider.isEnabled()) {

                setZoomControlsEnabled(false);

                setFormatControlsEnabled(false);

            }

            // Item listeners are detached while the combo shows the slider's current value, before
            // the slider moves, so the combo fires nothing. The slider keeps its own listeners for
            // setValue below.
            ItemListener[] il = zoomCombo.getItemListeners();

            for (int x = 0; x < il.length; x++) {

                zoomCombo.removeItemListener(il[x]);

            }

            zoomCombo.setSelectedItem("" + zoomSlider.getValue() + "%");

            for (int x = 0; x < il.length; x++) {

                zoomCombo.addItemListener(il[x]);

            }

            zoomSlider.setValue(value);
        } else if ("PREV_ZOOM_ELEMENT".equals(propertiesKey)) {

        } else if ("X_CENTER_ELEMENT".equals(propertiesKey)) {

            // move the visible area of the canvas

            int value = (Integer) evt.getNewValue();

            if (canvas != null) {

                canvas.setCenterX(value);

            }
        } else if ("Y_CENTER_ELEMENT".equals(propertiesKey)) {

            int value = (Integer) evt.getNewValue();

            if (canvas != null) {

                canvas.setCenterY(value);

            }
        } else if ("VISIBLE_HEIGHT_ELEMENT".equals(propertiesKey)) {

        } else if ("VISIBLE_WIDTH_ELEMENT".equals(propertiesKey)) {

        } else if ("WIDTH_ELEMENT".equals(propertiesKey)) {

            // control the width of canvas total

            int value = (Integer) evt.getNewValue();

            if (canvas != null) {

                canvas.setCanvasWidth(value);

                gdLayerHelper.growWidth(value);

            }
        } else if ("HEIGHT_ELEMENT".equals(propertiesKey)) {

            int value = (Integer) evt.getNewValue();

            if (canvas != null) {

                canvas.setCanvasHeight(value);

                gdLayerHelper.growHeight(value);

            }
        } else if ("WINDOW_WIDTH_ELEMENT".equals(propertiesKey)) {

        } else if ("WINDOW_HEIGHT_ELEMENT".equals(propertiesKey)) {

        } else if ("TOP_ELEMENT".equals(propertiesKey)) {

            evt.getNewValue();

        } else if ("LEFT_ELEMENT".equals(propertiesKey)) {

            evt.getNewValue();

        } else if ("EDITOR_SELECTION_CHANGED".equals(propertiesKey)) {

            // a text box got selected for editing

            BoxEditor txt = (BoxEditor) evt.getNewValue();

            // The active box is static and shared by every canvas. A null box disables the format
            // controls.
            StoryCanvas.activeBox = txt;

            setFormatControlsEnabled(StoryCanvas.activeBox != null);

            if (elementPropertiesPanel != null) {

                elementPropertiesPanel.setElement((BoxEditor) evt.getNewValue());

            } if (StoryCanvas.activeBox != null) {

                boldButton.setSelected(StoryCanvas.activeBox.isBold());

                italicButton.setSelected(StoryCanvas.activeBox.isItalic());

                underlineButton.setSelected(StoryCanvas.activeBox.isUnderline());

                alignLeftButton.setSelected(StoryCanvas.activeBox.isWrapText());

                alignCenterButton.setSelected(StoryCanvas.activeBox.isLocked());

                alignRightButton.setSelected(StoryCanvas.activeBox.isSpellCheck());

                alignJustifyButton.setSelected(StoryCanvas.activeBox.isShowRuler());

                // set undo/redo manager

                ResourceMap resMap = Application.getInstance(GdMatApp.class).getContext().getResourceMap(Editor.class);

                undoButton.setAction(StoryCanvas.activeBox.getUndoRedoManager().undoAction);

                // setAction reconfigures the button from the action, icon included, so the icon
                // has to be set again after it.
                undoButton.setIcon(resMap.getImageIcon("undo.icon"));

                undoButton.setEnabled(StoryCanvas.activeBox.getUndoRedoManager().canUndo());

                redoButton.setAction(StoryCanvas.activeBox.getUndoRedoManager().redoAction);

                redoButton.setIcon(resMap.getImageIcon("redo.icon"));

                redoButton.setEnabled(StoryCanvas.activeBox.getUndoRedoManager().canRedo());

                // show the box's font name

                postPropertyChange("FONT_NAME_UPDATE", null, StoryCanvas.activeBox.getFontFamily());

                // show the box's font size

                postPropertyChange("FONT_SIZE_UPDATE", null, Integer.valueOf(StoryCanvas.activeBox.getFontSize()));

                // change color of font color button

                fontColorButton.bottomBarColor = StoryCanvas.activeBox.getFontColor();

                fontColorButton.repaint();

                highlightColorButton.bottomBarColor = StoryCanvas.activeBox.getHighlightColor();

                highlightColorButton.markerColor = StoryCanvas.activeBox.getHighlightColor();

                highlightColorButton.repaint();

            }

            gdLayerHelper.getParent().repaint();

        } else if ("RESTART_AUTO_SAVER".equals(propertiesKey)) {

            if (autoSaver != null) {

                // Stopping first makes this a restart. A saver that is not running is simply
                // started.
                if (autoSaver.isRunning()) {

                    autoSaver.stop();

                }

                autoSaver.start();

            }

            return;

        } else if ("BOLD_PROPERTY".equals(propertiesKey)) {

            // The old value carries the state the button should end in, and the new value carries
            // the triggering ActionEvent. Only the first action listener is called, with the event
            // re-sourced to this button and stamped with the current time. The selection is forced
            // after that listener has run.
            boolean val = (Boolean) evt.getOldValue();

            ActionEvent e = (ActionEvent) evt.getNewValue();

            boldButton.getActionListeners()[0].actionPerformed(new ActionEvent(boldButton, e.getID(), e.getActionCommand(), System.currentTimeMillis(), e.getModifiers()));

            boldButton.setSelected(val);
        } else if ("ITALIC_PROPERTY".equals(propertiesKey)) {

            boolean val = (Boolean) evt.getOldValue();

            ActionEvent e = (ActionEvent) evt.getNewValue();

            italicButton.getActionListeners()[0].actionPerformed(new ActionEvent(italicButton, e.getID(), e.getActionCommand(), System.currentTimeMillis(), e.getModifiers()));

            italicButton.setSelected(val);
        } else if ("UNDERLINE_PROPERTY".equals(propertiesKey)) {

            boolean val = (Boolean) evt.getOldValue();

            ActionEvent e = (ActionEvent) evt.getNewValue();

            underlineButton.getActionListeners()[0].actionPerformed(new ActionEvent(underlineButton, e.getID(), e.getActionCommand(), System.currentTimeMillis(), e.getModifiers()));

            underlineButton.setSelected(val);
        } else if ("LEFT_ALIGN_PROPERTY".equals(propertiesKey)) {

            boolean val = (Boolean) evt.getOldValue();

            ActionEvent e = (ActionEvent) evt.getNewValue();

            alignLeftButton.getActionListeners()[0].actionPerformed(new ActionEvent(underlineButton, e.getID(), e.getActionCommand(),
                    System.currentTimeMillis(), e.getModifiers()));

            alignLeftButton.setSelected(val);
        } else if ("INC_SIZE_PROPERTY".equals(propertiesKey)) {

            int index = fontSizeCombo.getSelectedIndex();

            // The pre-increment moves one step and stops at the end. With 10 sizes, index 9 stays
            // at 9. With no selection, -1 becomes 0 and selects the first size.
            if (++index < fontSizeCombo.getItemCount()) {

                fontSizeCombo.setSelectedIndex(index);

            }
        } else if ("DEC_SIZE_PROPERTY".equals(propertiesKey)) {

            int index = fontSizeCombo.getSelectedIndex();

            // This stops at the first size. With no selection, -1 becomes -2 and nothing changes.
            if (--index >= 0) {

                fontSizeCombo.setSelectedIndex(index);

            }
        } else if ("FONT_NAME_PROPERTY".equals(propertiesKey)) {

            // Unlike FONT_NAME_UPDATE, this selection lets the combo's listeners fire.
            fontNameCombo.setSelectedItem((String) evt.getNewValue());
        } else if ("FONT_SIZE_PROPERTY".equals(propertiesKey)) {

            // Unlike FONT_SIZE_UPDATE, this selection lets the combo's listeners fire.
            fontSizeCombo.setSelectedItem((Integer) evt.getNewValue());
        } else if ("FONT_COLOR_PROPERTY".equals(propertiesKey)) {

            if (StoryCanvas.activeBox != null) {

                Color color = (Color) evt.getNewValue();

                SimpleAttributeSet set = new SimpleAttributeSet();

                // Passing false to setCharacterAttributes merges the colour into the selected
                // text's attributes instead of replacing them.
                StyleConstants.setForeground(set, color);

                ((JTextPane) StoryCanvas.activeBox.getEditorPane()).setCharacterAttributes(set, false);

                StoryCanvas.activeBox.setFontColor(color);

                fontColorButton.bottomBarColor = color;

                fontColorButton.repaint();

            }
        } else if ("HIGHLIGHT_PROPERTY".equals(propertiesKey)) {

            if (StoryCanvas.activeBox != null) {

                Color color = (Color) evt.getNewValue();

                SimpleAttributeSet set = new SimpleAttributeSet();

                StyleConstants.setBackground(set, color);

                ((JTextPane) StoryCanvas.activeBox.getEditorPane()).setCharacterAttributes(set, false);

                StoryCanvas.activeBox.setHighlightColor(color);

                highlightColorButton.bottomBarColor = color;

                highlightColorButton.markerColor = color;

                highlightColorButton.repaint();

            }

            gdLayerHelper.getParent().repaint();

        } else if ("CUT_OPERATION".equals(propertiesKey)) {

            ActionEvent e = (ActionEvent) evt.getNewValue();

            // Unlike the formatting buttons, the original event time is kept.
            cutButton.getActionListeners()[0].actionPerformed(new ActionEvent(cutButton, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));

        } else if ("COPY_OPERATION".equals(propertiesKey)) {

            ActionEvent e = (ActionEvent) evt.getNewValue();

            copyButton.getActionListeners()[0].actionPerformed(new ActionEvent(copyButton, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));

        } else if ("PASTE_OPERATION".equals(propertiesKey)) {

            ActionEvent e = (ActionEvent) evt.getNewValue();

            pasteButton.getActionListeners()[0].actionPerformed(new ActionEvent(pasteButton, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
        } else if ("BOLD_UPDATE".equals(propertiesKey)) {

            boldButton.setSelected((Boolean) evt.getNewValue());
        } else if ("ITALIC_UPDATE".equals(propertiesKey)) {

            italicButton.setSelected((Boolean) evt.getNewValue());
        } else if ("UNDERLINE_UPDATE".equals(propertiesKey)) {

            underlineButton.setSelected((Boolean) evt.getNewValue());
        } else if ("LEFT_ALIGN_UPDATE".equals(propertiesKey)) {

            alignLeftButton.setSelected((Boolean) evt.getNewValue());
        } else if ("CENTER_ALIGN_UPDATE".equals(propertiesKey)) {

            alignCenterButton.setSelected((Boolean) evt.getNewValue());
        } else if ("RIGHT_ALIGN_UPDATE".equals(propertiesKey)) {

            alignRightButton.setSelected((Boolean) evt.getNewValue());
        } else if ("JUSTIFY_ALIGN_UPDATE".equals(propertiesKey)) {

            alignJustifyButton.setSelected((Boolean) evt.getNewValue());
        } else if ("FONT_NAME_UPDATE".equals(propertiesKey)) {

            if (StoryCanvas.activeBox != null) {

                String value = (String) evt.getNewValue();

                // Only a different font is applied. Listeners are detached so that selecting it
                // posts no change of its own, and the active box is updated directly instead.
                if (!value.equals(fontNameCombo.getSelectedItem().toString())) {

                    ItemListener[] il = fontNameCombo.getItemListeners();

                    for (int x = 0; il != null && x < il.length; x++) {

                        fontNameCombo.removeItemListener(il[x]);

                    }

                    fontNameCombo.setSelectedItem(value);

                    StoryCanvas.activeBox.setFontFamily(value);

                    fontNameCombo.setToolTipText("Font Name: " + value);

                    for (int x = 0; il != null && x < il.length; x++) {

                        fontNameCombo.addItemListener(il[x]);

                    }
                }

            }
        } else if ("FONT_SIZE_UPDATE".equals(propertiesKey)) {

            if (StoryCanvas.activeBox != null) {

                int value = ((Integer) evt.getNewValue()).intValue();

                // As with the font name, only a different size is applied, and the combo's
                // listeners are detached while it is selected.
                if (value != ((Integer) fontSizeCombo.getSelectedItem()).intValue()) {

                    ItemListener[] il = fontSizeCombo.getItemListeners();

                    for (int x = 0; il != null && x < il.length; x++) {

                        fontSizeCombo.removeItemListener(il[x]);

                    }

                    fontSizeCombo.setSelectedItem(new Integer(value));

                    StoryCanvas.activeBox.setFontSize(value);

                    fontSizeCombo.setToolTipText("Font Size: " + value + "px");

                    for (int x = 0; il != null && x < il.length; x++) {

                        fontSizeCombo.addItemListener(il[x]);

                    }
                }

            }
        } else if ("FOCUS_CLEAR".equals(propertiesKey)) {

            addBoxButton.requestFocus(); // clear
        } else if ("UPDATE_MAP".equals(propertiesKey)) {

            gdLayerHelper.setItemsAndView(null, null);
        } else if ("REUPDATE_MAP".equals(propertiesKey)) {

            gdLayerHelper.updateSelector();
        } else if ("REFRESH_MAP".equals(propertiesKey)) {

            gdLayerHelper.getParent().repaint();
        } else if ("UPDATE_CANVAS_AREA".equals(propertiesKey)) {

            Dimension dim = (Dimension) evt.getNewValue();

            canvas.setCanvasSize(dim);
        } else if ("SAVE_SIGNUP_DATA".equals(propertiesKey)) {

            // The old value carries the name and the new value the email. The alert property is
            // cleared.
            System.setProperty("ih.soft.api.gdmat.signup.name", evt.getOldValue().toString());

            System.setProperty("ih.soft.api.gdmat.signup.email", evt.getNewValue().toString());

            System.setProperty("ih.soft.api.gdmat.signup.alert", "");

            try {

                new Properties();
                FileOutputStream fout = null;
                ZipOutputStream zout = null;

                try {

                    // The data file is rewritten as a zip with a single preferences entry.
                    fout = new FileOutputStream(GdMatApp.getDataFile());
                    zout = new ZipOutputStream(fout);
                    zout.putNextEntry(new ZipEntry("pref/user.properties"));
                    Preferences.savePreferences(zout, false);
                    zout.flush();
                    zout.finish();
                    zout.close();
                    // Null marks the zip stream as closed so the cleanup below does not close it
                    // again.
                    zout = null;

                    fout.flush();
                    fout.close();

                } catch (Throwable ex) {

                    if (zout != null) {

                        try {
                            zout.flush();
                            zout.finish();
                        } catch (Exception ign) {
                        }
                        try {
                            zout.close();
                        } catch (Exception ign) {
                        }

                    }

                    if (fout != null) {

                        try {
                            fout.flush();
                            fout.close();
                        } catch (Exception ign) {
                        }

                    }

                    // After cleanup the failure is rethrown, and exceptions are absorbed by the
                    // outer catch.
                    throw ex;
                }

            } catch (Exception ex) {
            }

        }
    }

}
