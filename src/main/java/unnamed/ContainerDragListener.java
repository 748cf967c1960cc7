package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Only drags reach the editor, through containerMouseDragged. Plain mouse moves are ignored.
 */
final class ContainerDragListener extends MouseMotionAdapter
{
	private BoxEditor editor;

	ContainerDragListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.containerMouseDragged(this.editor, evt);

	}

	@Override
	public final void mouseMoved(MouseEvent evt)
	{
	}

}
