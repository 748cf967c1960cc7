package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through midBottomMouseDragged.
 */
final class EditorDragListener6 extends MouseMotionAdapter
{
	private BoxEditor editor;

	EditorDragListener6(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.midBottomMouseDragged(this.editor, evt);

	}

}
