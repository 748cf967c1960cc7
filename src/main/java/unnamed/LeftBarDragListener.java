package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through leftBarMouseDragged.
 */
final class LeftBarDragListener extends MouseMotionAdapter
{
	private BoxEditor editor;

	LeftBarDragListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.leftBarMouseDragged(this.editor, evt);

	}

}
