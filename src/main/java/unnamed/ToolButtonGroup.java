/*
 * Makes selection exclusive: selecting a button deselects the one recorded as current, and
 * deselecting the current one leaves none current.
 */
package unnamed;

import java.util.Vector;

public final class ToolButtonGroup
{
	@SuppressWarnings("rawtypes")
	private Vector buttons;
	public ToolButton current;
	private boolean exclusive;
	
	@SuppressWarnings("rawtypes")
	public ToolButtonGroup()
	{
		this.buttons = new Vector();
		this.current = null;
		this.exclusive = true;
	}
	
	public final void select(ToolButton button, boolean select)
	{
		ToolButton prev;
		if((this.exclusive == true) && (select == true))
		{
			if((button != null) && (button != this.current))
			{
				prev = this.current;
				this.current = button;
				if(prev != null)
				{
					prev.setSelected(false);
				}
			}
		}else if((select == false) && (button == this.current))
		{
			this.current = null;
		}
		// Applied last in every case; the change check in ToolButton.setSelected stops the call
		// back into this method.
		button.setSelected(select);
	}
}
