package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through leftBarMouseDragged.
 */
final class EditorDragListener4 extends MouseMotionAdapter
{
	private BoxEditor editor;

	EditorDragListener4(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.leftBarMouseDragged(this.editor, evt);

	}

}
