/*
 * Forwards mouse entry, press and release to BoxEditor's handleMouseEntered, handleMousePressed
 * and handleMouseReleased with only the editor. The event is not passed on, so neither is its
 * position.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LeftBarPressListener extends MouseAdapter
{
	private BoxEditor editor;

	LeftBarPressListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseEntered(MouseEvent evt)
	{
		BoxEditor.handleMouseEntered(this.editor);

	}

	@Override
	public final void mousePressed(MouseEvent evt)
	{
		BoxEditor.handleMousePressed(this.editor);

	}

	@Override
	public final void mouseReleased(MouseEvent evt)
	{
		BoxEditor.handleMouseReleased(this.editor);

	}

}
