package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through midTopMouseDragged.
 */
final class MidTopDragListener extends MouseMotionAdapter
{
	private BoxEditor editor;

	MidTopDragListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.midTopMouseDragged(this.editor, evt);

	}

}
