package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through leftTopMouseDragged.
 */
final class LeftTopDragListener extends MouseMotionAdapter
{
	private BoxEditor editor;

	LeftTopDragListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.leftTopMouseDragged(this.editor, evt);

	}

}
