/*
 * Passes hover changes to tool buttons; when a new button gains hover while switching is on, the
 * button recorded before it is un-hovered.
 */
package unnamed;

import java.util.Vector;

public final class HoverManager
{
	@SuppressWarnings("rawtypes")
	private Vector buttons;
	private ToolButton selectedButton;
	boolean selectionEnabled;
	
	@SuppressWarnings("rawtypes")
	public HoverManager()
	{
		buttons = new Vector();
		selectedButton = null;
		selectionEnabled = true;
	}
	
	public final void select(ToolButton button, boolean select)
	{
		ToolButton prevButton;
		if((this.selectionEnabled == true) && (select == true))
		{
			if( (button != null) && (button != this.selectedButton) )
			{
				prevButton = this.selectedButton;
				this.selectedButton = button;
				if(prevButton != null)
				{
					prevButton.setHovered(false);
				}
			}
		}
		// Applied in every case, so while a press has switching off, the new button is still
		// marked hovered and the old one is not cleared.
		button.setHovered(select);
	}
}
