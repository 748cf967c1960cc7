/*
 * Turns mouse events on one tool button into state changes. Entering and leaving set hover through
 * the hover manager. A press marks the button pressed, turns off hover switching and, for toggle
 * buttons in a group, flips selection; a release undoes the press flags.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToolButtonMouseAdapter extends MouseAdapter
{
	private ToolButton button;

	ToolButtonMouseAdapter(ToolButton button)
	{
		this.button = button;
	}

	public final void mouseEntered(MouseEvent event)
	{
		ToolButton toolButton = this.button;
		if(toolButton.hoverManager != null && toolButton.isEnabled())
		{
			ToolButton buttonEntered = toolButton;
			toolButton.hoverManager.select(buttonEntered, true);
		}
	}

	public final void mouseExited(MouseEvent event)
	{
		ToolButton toolButton = this.button;
		// The exit is reported even for disabled buttons, so a button disabled while hovered can
		// still lose its hover.
		if(toolButton.hoverManager != null)
		{
			ToolButton buttonExited = toolButton;
			toolButton.hoverManager.select(buttonExited, false);
		}
	}

	public final void mousePressed(MouseEvent event)
	{
		ToolButton toolButton;
		if((toolButton = this.button).isEnabled())
		{
			toolButton.pressed = true;
			if(toolButton.hoverManager != null)
			{
				toolButton.hoverManager.selectionEnabled = false;
			}
			if(toolButton.selectionGroup != null && toolButton.toggleOnClick)
			{
				ToolButtonGroup group = toolButton.selectionGroup;
				ToolButton buttonPressed = toolButton;
				group.select(toolButton, !buttonPressed.selected);
			}
		}
	}

	public final void mouseReleased(MouseEvent event)
	{
		ToolButton toolButton = this.button;
		// Cleared without an isEnabled check, so a button disabled during a press does not stay
		// pressed.
		toolButton.pressed = false;
		if(toolButton.hoverManager != null)
		{
			toolButton.hoverManager.selectionEnabled = true;
		}
	}
}
