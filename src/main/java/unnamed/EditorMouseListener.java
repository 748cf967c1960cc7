package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Click, enter and release call the editor without the event, press passes the event on, and exits
 * are ignored.
 */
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
		BoxEditor.access$7200(this.editor);

	}

	@Override
	public final void mouseEntered(MouseEvent evt)
	{
		BoxEditor.access$7300(this.editor);

	}

	@Override
	public final void mouseExited(MouseEvent evt)
	{
	}

	@Override
	public final void mousePressed(MouseEvent evt)
	{
		BoxEditor.access$7400(this.editor, evt);

	}

	@Override
	public final void mouseReleased(MouseEvent evt)
	{
		BoxEditor.access$7500(this.editor);

	}

}
