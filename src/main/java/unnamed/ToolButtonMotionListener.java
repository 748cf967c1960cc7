/*
 * Reports hover on every mouse move over an enabled button that has a hover manager, which lets
 * the manager switch hover once a press has ended.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ToolButtonMotionListener extends MouseMotionAdapter
{
	private ToolButton button;
	ToolButtonMotionListener(ToolButton button) {this.button = button;}
	
	public final void mouseMoved(MouseEvent event)
	{
		ToolButton toolButton;
		if((toolButton = this.button).hoverManager != null && toolButton.isEnabled())
		{
			ToolButton buttonMoved = toolButton;
			toolButton.hoverManager.select(buttonMoved, true);
		}
	}
}
