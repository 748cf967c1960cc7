package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through midBottomMouseDragged.
 */
final class MidBottomDragListener extends MouseMotionAdapter
{
	private BoxEditor editor;

	MidBottomDragListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.midBottomMouseDragged(this.editor, evt);

	}

}
