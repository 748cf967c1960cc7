package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through rightTopMouseDragged.
 */
final class RightTopDragListener extends MouseMotionAdapter
{
	private BoxEditor editor;

	RightTopDragListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.rightTopMouseDragged(this.editor, evt);

	}

}
