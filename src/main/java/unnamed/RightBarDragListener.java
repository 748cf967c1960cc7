package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through rightBarMouseDragged.
 */
final class RightBarDragListener extends MouseMotionAdapter
{
	private BoxEditor editor;

	RightBarDragListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.rightBarMouseDragged(this.editor, evt);

	}

}
