/*
 * Handles mouse events on the selector inside a CanvasPanel and forwards each one to the panel,
 * shifted into panel coordinates by the selector's position. A press records the press point and
 * the selector's position and sets locked, which SelectorDragListener needs before it will drag. A
 * release after a real drag converts the selector's move into canvas units and shifts every story
 * item the opposite way, then clears both flags.
 */
package unnamed;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.border.LineBorder;

final class SelectorMouseListener extends MouseAdapter
{
	private CanvasPanel canvas;
	SelectorMouseListener(CanvasPanel canvas) {this.canvas = canvas;}

	@SuppressWarnings("deprecation")
	public final void mouseEntered(MouseEvent me)
	{
		//Forward the event to the panel in its own coordinates
		CanvasPanel panel = this.canvas;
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

	@SuppressWarnings("deprecation")
	public final void mouseExited(MouseEvent me)
	{
		CanvasPanel panel = this.canvas;
		// Exits into the panel's own area are not forwarded, so the panel sees an exit only when
		// the pointer also leaves the panel.
		if(
				!panel.contains(
						panel.selector.getX()+me.getX(),
						panel.selector.getY()+me.getY()
						)
				)
		{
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

	@SuppressWarnings("deprecation")
	public final void mousePressed(MouseEvent me)
	{
		//Dragging initiated
		CanvasPanel panel = this.canvas;
		// This arms SelectorDragListener. The anchor holds the selector's position at press.
		// lastX/lastY hold the grip point inside the selector, which the drag keeps fixed.
		panel.locked = true;
		panel.dragStartSelectorX = panel.selector.getX();
		panel.dragStartSelectorY = panel.selector.getY();
		panel.dragStartX = me.getX();
		panel.dragStartY = me.getY();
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

	@SuppressWarnings("deprecation")
	public final void mouseReleased(MouseEvent me)
	{
		CanvasPanel panel = this.canvas;
		// A press with no drag, for example at zoom below 1, leaves dragging false, so no items
		// move.
		if((panel.locked == true)
				&& (panel.dragging == true)) //Dragging done
		{
			//Move components as well
			int deltaX = panel.selector.getX() - panel.dragStartSelectorX;
			int deltaY = panel.selector.getY() - panel.dragStartSelectorY;
			Insets insets = new Insets(0,0,0,0);
			if(panel.getBorder() != null) insets = panel.getBorder().getBorderInsets(panel);
			// The panel's inner width, minus border insets, maps to canvasWidth. For example,
			// canvasWidth 2000 over an inner width of 200 gives 10, so a 15 px move becomes 150.
			float scaleX = (float)panel.canvasWidth/(panel.getWidth()-insets.left-insets.right);
			float scaleY = (float)panel.canvasHeight/(panel.getHeight()-insets.top-insets.bottom);
			int screenDeltaX = (int)(deltaX * scaleX);
			int screenDeltaY = (int)(deltaY * scaleY);
			float zoom = panel.dispatcher.getCanvas().getZoom();
			BoxEditor be;

			Vector vEditor = panel.dispatcher.getStory().items;
			// The property chooses which item coordinates the offset is applied to, and values
			// other than 5 and 6 use getX/getY. parseInt throws if the property is missing or not
			// a number.
			int cameraMode = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.zoom.type"));
			int currentPosX, currentPosY;
			for(int i=0;i<vEditor.size();i++)
			{
				// Each item is cast to both BoxEditor and CanvasElement, so every story item must
				// be both.
				be = ((BoxEditor)vEditor.get(i));
				switch (cameraMode) {
				case 1:
					currentPosX = ((CanvasElement)vEditor.get(i)).getX();
					currentPosY = ((CanvasElement)vEditor.get(i)).getY();
					break;
				case 5:
					currentPosX = ((CanvasElement)vEditor.get(i)).getScreenX();
					currentPosY = ((CanvasElement)vEditor.get(i)).getScreenY();
					break;
				case 6:
					currentPosX = ((CanvasElement)vEditor.get(i)).getCenterX();
					currentPosY = ((CanvasElement)vEditor.get(i)).getCenterY();
					break;
				default:
					currentPosX = ((CanvasElement)vEditor.get(i)).getX();
					currentPosY = ((CanvasElement)vEditor.get(i)).getY();
					break;
				}
				// Items move opposite to the selector, scaled by zoom. With a screen delta of 150
				// and zoom 2, an item at 500 moves to 200.
				be.setLocation(
						currentPosX-(int)(screenDeltaX*zoom),
						currentPosY-(int)(screenDeltaY*zoom)
						);
				be.restoreZoom();
			}
			panel.dispatcher.getCanvas().markModified();
			panel.setItemsAndView(null, null);
		}

		if(
				!panel.contains(
						panel.selector.getX()+me.getX(),
						panel.selector.getY()+me.getY()
						)
				)
		{
			// On a release outside the panel, the panel gets a translucent border and background
			// with alpha 77 of 255.
			panel.setBorder(new LineBorder(new Color(0,0,0,77),2));
			Color c = panel.getBackground();
			panel.setBackground(new Color(c.getRed(),c.getGreen(),c.getBlue(),77));
			if((panel.getParent() != null)) panel.getParent().repaint();
		}

		//Dragging done
		panel.locked = false;
		panel.dragging = false;
		// Forwarded only after locked and dragging are cleared, so a handler that reads them sees
		// no drag in progress.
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
