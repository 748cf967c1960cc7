package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every mouse drag, with its event, to the editor through rightTopMouseDragged.
 */
final class EditorDragListener3 extends MouseMotionAdapter
{
	private BoxEditor editor;

	EditorDragListener3(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseDragged(MouseEvent evt)
	{
		BoxEditor.rightTopMouseDragged(this.editor, evt);

	}

}
