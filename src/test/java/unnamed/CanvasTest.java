/*
 * Checks the canvas side of the main frame. It covers zoom through the slider, the Zoom Type menu
 * and fitting all boxes, and the background colour chooser's OK and Cancel. It also covers the
 * canvas size as the mini-map helper and the statistics panel report it, and wheel scrolling of
 * boxes. One frame is started for the class, and each test rebuilds the story inside it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.AppDriver.edt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CanvasTest {

    static MainFrame frame;

    @BeforeAll
    static void start() throws Exception {
        frame = AppDriver.start();
    }

    static void zoomType(String text) {
        // Clicks the first Zoom Type entry whose text matches; an unknown label fails the test
        // instead of passing silently.
        for (Component item : frame.zoomTypeMenu.getMenuComponents()) {
            if (item instanceof AbstractButton && text.equals(((AbstractButton) item).getText())) {
                ((AbstractButton) item).doClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in Zoom Type");
    }

    @Test
    void zoomFollowsTheSliderTheZoomTypesAndTheBoxExtents() throws Exception {
        edt(() -> {
            AppDriver.newStory(frame);
            frame.addEditorBox();
            frame.addEditorBox();
            // A slider value of 50 must give a canvas zoom of 0.5 and the combo text "50%". Each
            // zoom type is then checked by the integer code getZoomType returns.
            frame.zoomSlider.setValue(50);
            assertEquals(0.5f, frame.canvas.getZoom());
            assertEquals("50%", frame.zoomCombo.getSelectedItem());
            zoomType("Center Zoom");
            assertEquals(5, frame.canvas.getZoomType());
            zoomType("Left-Top Zoom");
            assertEquals(1, frame.canvas.getZoomType());
            zoomType("Box-mid Zoom");
            assertEquals(6, frame.canvas.getZoomType());

            frame.zoomSlider.setValue(100);
            BoxEditor[] boxes = (BoxEditor[]) frame.story.items.toArray(new BoxEditor[0]);
            // Two boxes are moved well past the left and top edges, and restoreZoom is called on
            // every box before "Zoom box extents" is chosen.
            boxes[1].setLocation(-400, 900);
            boxes[2].setLocation(1400, -300);
            for (BoxEditor box : boxes) {
                box.restoreZoom();
            }
            zoomType("Zoom box extents");
            // After fitting, every box's bounds must lie inside the canvas size. The slider must
            // fall below 100 but stay at or above its minimum, and the canvas zoom and combo text
            // must follow it; for example, 40 gives 0.4 and "40%".
            Rectangle canvas = new Rectangle(frame.canvas.getSize());
            for (BoxEditor box : boxes) {
                assertTrue(canvas.contains(box.getBounds()), box.getBounds() + " outside " + canvas);
            }
            int zoom = frame.zoomSlider.getValue();
            assertTrue(zoom < 100 && zoom >= frame.zoomSlider.getMinimum(), "" + zoom);
            assertEquals(zoom / 100f, frame.canvas.getZoom());
            assertEquals(zoom + "%", frame.zoomCombo.getSelectedItem());
            return null;
        });
    }

    @Test
    void cancelInTheBackgroundColourChooserChangesNothing() throws Exception {
        edt(() -> {
            AppDriver.newStory(frame);
            return null;
        });
        // The chooser is modal, so it opens later and OK applies orange. The reset afterwards
        // records the colour that Cancel must then leave in place.
        SwingUtilities.invokeLater(() -> MainFrame.chooseBackgroundColor(frame));
        AppDriver.button(ColorChooserDialog.class, "OK");
        edt(() -> {
            frame.colorChooser.chooser.setColor(Color.ORANGE);
            return null;
        });
        AppDriver.click(ColorChooserDialog.class, "OK");
        edt(() -> null);
        assertEquals(Color.ORANGE, frame.canvas.getBackground());
        Color reset = edt(() -> {
            MainFrame.resetBackgroundColor(frame);
            return frame.canvas.getBackground();
        });

        SwingUtilities.invokeLater(() -> MainFrame.chooseBackgroundColor(frame));
        AppDriver.button(ColorChooserDialog.class, "Cancel");
        edt(() -> {
            // Green is set in the chooser, but pressing Cancel must keep the reset colour on the
            // canvas.
            frame.colorChooser.chooser.setColor(Color.GREEN);
            return null;
        });
        AppDriver.click(ColorChooserDialog.class, "Cancel");
        edt(() -> null);
        assertEquals(reset, frame.canvas.getBackground());
    }

    @Test
    void theMiniMapAndStatisticsShowTheCanvasSize() throws Exception {
        // These properties give a 3000 by 2500 canvas for the stories created below; nothing here
        // clears them afterwards.
        System.setProperty("ih.soft.api.gdmat.app.canvas.width", "3000");
        System.setProperty("ih.soft.api.gdmat.app.canvas.height", "2500");
        edt(() -> {
            AppDriver.newStory(frame);
            AppDriver.newStory(frame);
            return null;
        });
        assertEquals(3000, frame.gdLayerHelper.canvasWidth);
        assertEquals(2500, frame.gdLayerHelper.canvasHeight);
        // The statistics dialog is closed at once; the data source fields must still show the size
        // and a 100% zoom afterwards.
        SwingUtilities.invokeLater(() -> MainFrame.showStatistics(frame));
        AppDriver.click(StoryStatisticsDialog.class, "Close");
        edt(() -> null);
        assertEquals("3000 px", frame.dataSource.widthText.getText());
        assertEquals("2500 px", frame.dataSource.heightText.getText());
        assertEquals("100%", frame.dataSource.zoomText.getText());

        // The map's view and the selector it follows both leave out the map's border.
        edt(() -> {
            // After setItemsAndView with nulls places the selector, updateSelector must compute
            // the very same bounds.
            frame.gdLayerHelper.setItemsAndView(null, null);
            Rectangle view = frame.gdLayerHelper.selector.getBounds();
            frame.gdLayerHelper.updateSelector();
            assertEquals(frame.gdLayerHelper.selector.getBounds(), view);
            return null;
        });
    }

    @Test
    void aWheelTurnOfNoWholeUnitLeavesTheStoryUnchanged() throws Exception {
        edt(() -> {
            AppDriver.newStory(frame);
            BoxEditor box = (BoxEditor) frame.story.items.get(0);
            int y = box.getY();
            // The constructor's last two arguments are scroll amount 3 and wheel rotation 0. A
            // zero rotation moves nothing and must not mark the canvas modified.
            frame.canvas.dispatchEvent(new MouseWheelEvent(frame.canvas, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 0));
            assertFalse(frame.canvas.isModified());
            // A rotation of 1 with scroll amount 3 moves the first box up by 30 px and marks the
            // canvas modified.
            frame.canvas.dispatchEvent(new MouseWheelEvent(frame.canvas, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
            assertEquals(y - 30, box.getY());
            assertTrue(frame.canvas.isModified());
            return null;
        });
    }
}
