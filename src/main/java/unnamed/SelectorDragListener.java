/*
 * Drags the selector within its panel. While a press on it is active and the canvas zoom is at
 * least 1, each drag moves the selector by the pointer's offset from the press point, clamped to
 * the panel, and flags the panel as dragging. Every drag event during the press is also re-sent to
 * the panel in panel coordinates.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves the selector inside its panel while a press started by SelectorMouseListener is held.
 */
final class SelectorDragListener extends MouseMotionAdapter
{
	private CanvasPanel canvas;
	
	SelectorDragListener(CanvasPanel canvas) {this.canvas = canvas;}

	@SuppressWarnings("deprecation")
	public final void mouseDragged(MouseEvent me)
	{
		//Only drag while a press on the selector is in progress
		CanvasPanel panel = this.canvas;
		if(panel.locked == true)
		{
			boolean canDrag = false;
			if(panel.dispatcher.getCanvas().getZoom() >= 1) canDrag = true;
			if(canDrag == true)
			{
				int prevX = panel.selector.getLocation().x;
				int prevY = panel.selector.getLocation().y;
				// The event is relative to the selector, so for a selector at 40, a pointer at 15
				// within it and a press at 10, the new x is 45, which keeps the grip point under
				// the pointer.
				int newX = prevX+me.getX()-panel.dragStartX;
				int newY = prevY+me.getY()-panel.dragStartY;
				int allowedMaxX = panel.getWidth()-panel.selector.getWidth();
				int allowedMaxY = panel.getHeight()-panel.selector.getHeight();
				
				// The maximum is applied before zero, so a selector wider than the panel ends at
				// 0.
				if(newX > allowedMaxX) newX = allowedMaxX;
				if(newY > allowedMaxY) newY = allowedMaxY;
				if(newX < 0) newX = 0;
				if(newY < 0) newY = 0;
				
				panel.selector.setBounds(
						newX,
						newY,
						panel.selector.getWidth(),
						panel.selector.getHeight()
						);
				panel.getParent().repaint();
				
				//Change state to "hidden"
				panel.dragging = true;
			}
			panel.dispatchEvent(new MouseEvent(
					panel,
					me.getID(),
					me.getWhen(),
					me.getModifiers(),
					panel.selector.getX() + me.getX(),
					panel.selector.getY() + me.getY(),
					me.getClickCount(),
					me.isPopupTrigger(),
					me.getButton()
					));
		}
	}
}
