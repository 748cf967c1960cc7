package unnamed;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * An element laid out on the story canvas, held by a SelectionGroup and drawn on the mini map.
 */
public interface CanvasElement {

    int getX();

    int getY();

    int getWidth();

    int getHeight();

    String getName();

    int getScaledX();

    int getScaledY();

    int getScaledWidth();

    int getScaledHeight();

    int getScreenX();

    int getScreenY();

    int getCenterX();

    int getCenterY();

    Color getBackgroundColor();

    Color getBorderColor();

    void setZoom(int amount, int value);

    void applyZoomType(int zoomType);

    int getZoomPercent();

    Rectangle getHostBounds();

    int getParentWidth();

    int getParentHeight();

    boolean isSelected();

    void setSelected(boolean select);

    void setListener(SelectionGroup newListener);

    SelectionGroup getListener();
}
