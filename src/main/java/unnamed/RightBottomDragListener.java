package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through rightBottomMouseDragged.
 */
final class RightBottomDragListener extends MouseMotionAdapter
{
	private BoxEditor editor;

	RightBottomDragListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.rightBottomMouseDragged(this.editor, evt);

	}

}
