/*
 * A layered Swing pane that holds the story's boxes and lets the user pan them all by dragging or
 * by wheel scrolling. Canvas size, zoom type and background colour are read from system
 * properties, and changes to the colour and zoom type are written back there. Mouse and container
 * listeners call the static handle methods. These move visible BoxEditor children, keep the
 * dragging, moved and start fields across press, drag and release, and report through the frame's
 * postChange or this pane's property change support. Adding or removing a box, and any pan, marks
 * the document modified.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public final class StoryCanvas extends JLayeredPane {
    final MainFrame frame;
    private int zoomType;
    private int canvasWidth;
    private int canvasHeight;
    private int centerX;
    private int centerY;
    private float zoom;
    /**
     * Static, so one value is shared by every StoryCanvas.
     */
    public static BoxEditor activeBox = null;
    private PropertyChangeSupport changeSupport;
    /**
     * True between a left press and its release; drag and autoscroll handling act only while it is
     * set.
     */
    boolean dragging;
    /**
     * Set once a drag has moved the boxes, so that release posts UPDATE_MAP only after real
     * movement.
     */
    boolean moved;
    int dragX;
    int dragY;
    /**
     * Mouse position of the previous press or drag event; each drag step moves the boxes by the
     * offset from here.
     */
    int startX;
    int startY;
    AutoscrollTimer autoScroller;
    private boolean documentModified;
    /**
     * Translucent panel on the drag layer, hidden by giving it zero bounds; each pan resets it to
     * that.
     */
    JPanel selector;

    public StoryCanvas(MainFrame frame) {
        zoomType = -1;
        centerX = -1;
        centerY = -1;
        zoom = 1.0F;
        changeSupport = null;
        dragging = false;
        moved = false;
        dragX = 0;
        dragY = 0;
        startX = 0;
        startY = 0;
        autoScroller = null;
        documentModified = false;
        this.frame = frame;
        changeSupport = new PropertyChangeSupport(this);
        changeSupport.addPropertyChangeListener(frame);
        // A missing or non-numeric zoom type falls back to 6, the highest value setZoomType
        // accepts.
        String s = System.getProperty("ih.soft.api.gdmat.app.canvas.zoom.type");
        try {
            zoomType = Integer.parseInt(s);
        } catch(Exception exception) {
            zoomType = 6;
        }
        boolean flag = false;
        int i;
        int j;
        // Both dimensions must parse. If either fails, the canvas is twice the screen size: a 1920
        // x 1080 screen gives 3840 x 2160 and a centre of 1920, 1080.
        try {
            i = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.width"));
            j = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.height"));
        } catch(Exception exception1) {
            Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
            i = 2 * dimension.width;
            j = 2 * dimension.height;
        }
        setMinimumSize(new Dimension(i, j));
        setPreferredSize(new Dimension(i, j));
        canvasWidth = i;
        canvasHeight = j;
        centerX = canvasWidth / 2;
        centerY = canvasHeight / 2;        
        
        final StoryCanvas canvas = this;
        // Created before setBackground is called below, because the overridden setBackground
        // restyles selector. changeSupport is already in place, so that call's property change
        // reaches the frame.
        selector = new BackgroundPanel();
        Color back;
        try {
            // The stored story colour, with 176, 196, 222 when it can't be read.
            back = new Color(GdMatApp.parseHexColor(System.getProperty("ih.soft.api.gdmat.story.back.color")));
        } catch (Exception e) {
            back = new Color(176, 196, 222);
        }
        // Goes through the override below, which also stores the colour back into the system
        // property.
        canvas.setBackground(back);
        canvas.setName("Form");
        canvas.setOpaque(true);
        canvas.addMouseWheelListener(new CanvasWheelListener(canvas));
        canvas.addMouseListener(new CanvasMouseAdapter(canvas));
        canvas.addMouseMotionListener(new CanvasMouseMotionAdapter(canvas));
        canvas.addContainerListener(new CanvasContainerAdapter(canvas));

        canvas.selector.setBackground(new Color(255, 255, 255));
        canvas.selector.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)),
                                                                       BorderFactory.createLineBorder(new Color(255, 255, 255))));
        canvas.selector.setName("selector");
        canvas.selector.setOpaque(false);
        canvas.selector.setBounds(0, 0, 0, 0);
        canvas.add(canvas.selector, JLayeredPane.DRAG_LAYER);

        // These lines replace the white background and black border set above. selector gets a
        // darker/brighter border and a fill at alpha 76 of 255, about 30 percent opaque, taken
        // from the default colour.
        Color c = new Color(176, 196, 222);

        selector.setBorder(new CompoundBorder(new LineBorder(c.darker()), new LineBorder(c.brighter())));

        c = c.brighter();
        selector.setBackground(new Color( c.getRed(), c.getGreen(), c.getBlue(), 76 ));
    }

    /**
     * Besides painting, stores the colour as a hex system property, matches selector's border and
     * fill to it, and passes it to each current BoxEditor child as its bar colour.
     */
    @Override
    public void setBackground(Color color) {
        System.setProperty("ih.soft.api.gdmat.story.back.color", GdMatApp.formatHexColor(color));
        super.setBackground(color);
        
        selector.setBorder(new CompoundBorder(new LineBorder(color.darker()), new LineBorder(color.brighter())));
        
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            if ((components[i] instanceof BoxEditor)) {
                BoxEditor box = (BoxEditor)components[i];
                box.setBarColor(color);
            }
        }

        Color brighter = color.brighter();
        selector.setBackground(new Color(brighter.getRed(), brighter.getGreen(), brighter.getBlue(), 76));
        // Listeners receive the brightened color as the new value.
        postPropertyChange("CANVAS_BACKGROUND_CHANGED", null, brighter);        
    }

    @Override
    public void printComponent(Graphics g) {
        super.printComponent(g);      
    }

    @Override
    public void printBorder(Graphics g) {
        super.printBorder(g);
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Sets the flag and mirrors it on the root pane's Window.documentModified client property;
     * clearModified changes only the field.
     */
    public void markModified() {
        documentModified = true;
        getRootPane().putClientProperty("Window.documentModified", documentModified);
    }

    public boolean isModified() {
        return documentModified;
    }

    public void clearModified() {
        documentModified = false;
    }

    /**
     * Recomputes size and centre from the same properties and screen fallback as the constructor,
     * but leaves the component's minimum and preferred sizes as they are.
     */
    public void resetCanvasSize() {
        boolean flag = false;
        int i;
        int j;
        try {
            i = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.width"));
            j = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.height"));
        } catch(Exception exception) {
            Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
            i = 2 * dimension.width;
            j = 2 * dimension.height;
        }
        canvasWidth = i;
        canvasHeight = j;
        centerX = canvasWidth / 2;
        centerY = canvasHeight / 2;
    }

    /**
     * Changes only the stored size; the centre and the component's own sizes stay as they were.
     */
    public void setCanvasSize(Dimension dimension) {
        canvasWidth = dimension.width;
        canvasHeight = dimension.height;
    }

    public void setCanvasWidth(int i) {
        canvasWidth = i;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public void setCanvasHeight(int i) {
        canvasHeight = i;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    /**
     * Grows the width to at least twice the centre and never shrinks it: width 1000 with centre
     * 600 becomes 1200.
     */
    public void setCenterX(int i) {
        centerX = i;
        if(canvasWidth < 2 * centerX)
            canvasWidth = centerX << 1;
    }

    public int getCenterX() {
        return centerX;
    }

    /**
     * Same rule on height: centre 700 with height 1000 makes the height 1400.
     */
    public void setCenterY(int i) {
        centerY = i;
        if(canvasHeight < 2 * centerY)
            canvasHeight = centerY << 1;
    }

    public int getCenterY() {
        return centerY;
    }

    private void postPropertyChange(String name, Object oldValue, Object newValue) {
        if(changeSupport != null)
            changeSupport.firePropertyChange(name, oldValue, newValue);
    }

    /**
     * Takes a percentage, so 150 stores zoom 1.5. Visible CanvasElement children get the raw
     * percentage along with the current zoom type, and hidden ones are skipped. An unchanged value
     * returns before any element is touched or any layout is redone.
     */
    public void setZoom(int i) {
        if(i < 2 || i > 500) {
            throw new AppException("amount must be within the range 2 to 500");
        }
        float f = zoom;
        zoom = (float)i / 100F;
        if(f == zoom) {
            return;
        }
        Component acomponent[];
        if((acomponent = getComponents()) != null) {
            for(int j = 0; j < acomponent.length; j++)
                if(acomponent[j] != null && (acomponent[j] instanceof CanvasElement) && acomponent[j].isVisible())
                    ((CanvasElement)acomponent[j]).setZoom(i, zoomType);

        }
        // Validates the parent when there is one, so the container around this pane redoes its
        // layout as well.
        if(getParent() != null)
            getParent().validate();
        else
            validate();
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Accepts 1 to 6, pushes the type to each visible CanvasElement and saves it as the system
     * property the constructor reads back. Any other value throws before state changes.
     */
    public void setZoomType(int i) {
        if(i > 0 && i <= 6) {
            zoomType = i;
            Component acomponent[];
            if((acomponent = getComponents()) != null) {
                for(int j = 0; j < acomponent.length; j++)
                    if(acomponent[j] != null && (acomponent[j] instanceof CanvasElement) && acomponent[j].isVisible())
                        ((CanvasElement)acomponent[j]).applyZoomType(zoomType);

            }
            System.setProperty("ih.soft.api.gdmat.app.canvas.zoom.type", "" + i);
        } else {
            throw new IllegalArgumentException("Invalid zoom type");
        }
    }

    public int getZoomType() {
        return zoomType;
    }

    // Scrolls all visible boxes vertically by the wheel amount.
    static void handleMouseWheelMoved(StoryCanvas canvas, MouseWheelEvent event) {
        // Only unit scrolls count. delta is units times canvas.scroll.amount, so 3 units at amount
        // 10 lifts each visible box by 30 px. Without that property, or with no whole unit turned,
        // delta is 0: no box moves and the story stays unchanged.
        if(canvas.isEnabled() && event.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
            int amount = 0;
            try {
                amount = Integer.parseInt(System.getProperty("canvas.scroll.amount"));
            } catch(Exception exception) {
                // no usable scroll amount configured, keep 0
            }
            int delta = event.getUnitsToScroll() * amount;
            if(delta == 0)
                return;
            Component acomponent[] = canvas.getComponents();
            for(int i = 0; i < acomponent.length; i++) {
                if(acomponent[i] instanceof BoxEditor && acomponent[i].isVisible()) {
                    int x = ((BoxEditor)acomponent[i]).getX();
                    int y = ((BoxEditor)acomponent[i]).getY();
                    ((BoxEditor)acomponent[i]).setLocation(x, y - delta);
                    ((BoxEditor)acomponent[i]).restoreZoom();
                }
            }
            // Panning hides the selector by zeroing its bounds, then marks the document modified
            // and posts UPDATE_MAP to the frame.
            canvas.selector.setBounds(0, 0, 0, 0);
            canvas.markModified();
            if(canvas.frame != null)
                canvas.frame.postChange("UPDATE_MAP", Boolean.valueOf(false), Boolean.valueOf(true));
        }
    }

    // A plain left click on the canvas clears the current selection.
    static void handleMouseClicked(StoryCanvas canvas, MouseEvent event) {
        if(canvas.isEnabled() && !event.isControlDown() && !event.isAltDown() && !event.isAltGraphDown()
                && !event.isMetaDown() && !event.isShiftDown()) {
            if(event.getButton() == MouseEvent.BUTTON1) {
                Component acomponent[];
                // Only the first visible CanvasElement's listener is asked to clear, so one call
                // covers the elements that share that listener. FOCUS_CLEAR is posted even when
                // there are no elements.
                if((acomponent = canvas.getComponents()) != null) {
                    for(int i = 0; i < acomponent.length; i++) {
                        if(acomponent[i] != null && (acomponent[i] instanceof CanvasElement) && acomponent[i].isVisible()) {
                            ((CanvasElement)acomponent[i]).getListener().clearSelection();
                            break;
                        }
                    }
                }
                canvas.postPropertyChange("FOCUS_CLEAR", Boolean.valueOf(false), Boolean.valueOf(true));
            }
        }
    }

    static void stopAutoscroll(StoryCanvas canvas) {
        if(canvas.autoScroller != null)
            AutoscrollTimer.stopTimer(canvas.autoScroller);
    }

    /**
     * Acts only during a drag and creates the timer holder on first use. A running timer is
     * stopped, then restarted if the holder is already flagged as running; otherwise the holder is
     * flagged and the timer started.
     */
    static void startAutoscroll(StoryCanvas canvas) {
        if(canvas.isEnabled() && canvas.dragging) {
            if(canvas.autoScroller == null)
                canvas.autoScroller = new AutoscrollTimer();
            AutoscrollTimer scroller = canvas.autoScroller;
            if(scroller.timer != null && scroller.timer.isRunning())
                scroller.timer.stop();
            if(scroller.running) {
                scroller.timer.restart();
                return;
            }
            scroller.running = true;
            scroller.timer.start();
        }
    }

    static void handleMousePressed(StoryCanvas canvas, MouseEvent event) {
        // The popup trigger is checked on both press and release because platforms differ in which
        // event carries it; either way SHOW_PREFERENCE is posted and no drag begins.
        if(event.isPopupTrigger()) {
            canvas.postPropertyChange("SHOW_PREFERENCE", Boolean.valueOf(false), Boolean.valueOf(true));
            return;
        }
        // A left press starts a drag. It records the start point and clears moved, so a click
        // without movement posts no map update.
        if(canvas.isEnabled() && event.getButton() == MouseEvent.BUTTON1) {
            canvas.dragging = true;
            canvas.moved = false;
            canvas.startX = event.getX();
            canvas.startY = event.getY();
            canvas.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    static void handleMouseReleased(StoryCanvas canvas, MouseEvent event) {
        if(event.isPopupTrigger()) {
            canvas.postPropertyChange("SHOW_PREFERENCE", Boolean.valueOf(false), Boolean.valueOf(true));
            return;
        }
        // Ends the drag and stops autoscroll. UPDATE_MAP goes to the frame only if the drag moved
        // boxes, while each drag step has already posted REFRESH_MAP.
        if(canvas.isEnabled() && event.getButton() == MouseEvent.BUTTON1) {
            canvas.dragging = false;
            if(canvas.autoScroller != null)
                AutoscrollTimer.stopTimer(canvas.autoScroller);
            if(canvas.frame != null && canvas.moved)
                canvas.frame.postChange("UPDATE_MAP", Boolean.valueOf(false), Boolean.valueOf(true));
            canvas.moved = false;
            canvas.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    // Drags all visible boxes with the mouse, unless the menu shortcut key is held.
    static void handleMouseDragged(StoryCanvas canvas, MouseEvent event) {
        if(canvas.isEnabled() && canvas.dragging) {
            canvas.dragX = event.getX();
            canvas.dragY = event.getY();
            if((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) == 0) {
                // dx and dy are the previous position minus the current one, so subtracting them
                // moves the boxes with the mouse. Going from 100,100 to 110,95 gives dx -10 and dy
                // 5, which shifts each box 10 right and 5 up.
                int dx = canvas.startX - canvas.dragX;
                int dy = canvas.startY - canvas.dragY;
                Component acomponent[] = canvas.getComponents();
                for(int i = 0; i < acomponent.length; i++) {
                    if(acomponent[i] instanceof BoxEditor && acomponent[i].isVisible()) {
                        int x = ((BoxEditor)acomponent[i]).getX();
                        int y = ((BoxEditor)acomponent[i]).getY();
                        ((BoxEditor)acomponent[i]).setLocation(x - dx, y - dy);
                        ((BoxEditor)acomponent[i]).restoreZoom();
                    }
                }
                canvas.selector.setBounds(0, 0, 0, 0);
                canvas.markModified();
                canvas.moved = true;
                if(canvas.frame != null)
                    canvas.frame.postChange("REFRESH_MAP", Boolean.valueOf(false), Boolean.valueOf(true));
            }
            // The start point advances even while the shortcut key blocks panning, so motion made
            // with the key held is dropped rather than applied on a later step.
            canvas.startX = canvas.dragX;
            canvas.startY = canvas.dragY;
        }
    }

    /**
     * Only BoxEditor children count; any exception is logged against this class instead of
     * propagating to the caller.
     */
    static void handleComponentAdded(StoryCanvas canvas, ContainerEvent event) {
        try {
            if(event.getChild() instanceof BoxEditor)
                canvas.markModified();
        } catch(Exception exception) {
            AppLog.logClassException(canvas.getClass(), exception);
        }
    }

    /**
     * Listeners receive the removed box as the REMOVE_BOX new value before the document is marked
     * modified.
     */
    static void handleComponentRemoved(StoryCanvas canvas, ContainerEvent event) {
        try {
            if(event.getChild() instanceof BoxEditor) {
                canvas.postPropertyChange("REMOVE_BOX", null, (BoxEditor)event.getChild());
                canvas.markModified();
            }
        } catch(Exception exception) {
            AppLog.logClassException(canvas.getClass(), exception);
        }
    }
}
