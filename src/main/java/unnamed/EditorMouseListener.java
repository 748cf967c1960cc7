/*
 * Routes container mouse clicks, entries, presses and releases to BoxEditor's static handlers for
 * the stored editor. Only presses pass on the event, and exits do nothing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EditorMouseListener extends MouseAdapter
{
	private BoxEditor editor;

	EditorMouseListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseClicked(MouseEvent evt)
	{
		BoxEditor.containerMouseClicked(this.editor);

	}

	@Override
	public final void mouseEntered(MouseEvent evt)
	{
		BoxEditor.containerMouseEntered(this.editor);

	}

	@Override
	public final void mouseExited(MouseEvent evt)
	{
	}

	@Override
	public final void mousePressed(MouseEvent evt)
	{
		BoxEditor.containerMousePressed(this.editor, evt);

	}

	@Override
	public final void mouseReleased(MouseEvent evt)
	{
		BoxEditor.containerMouseReleased(this.editor);

	}

}
