package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through leftBottomMouseDragged.
 */
final class LeftBottomDragListener extends MouseMotionAdapter
{
	private BoxEditor editor;

	LeftBottomDragListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.leftBottomMouseDragged(this.editor, evt);

	}

}
