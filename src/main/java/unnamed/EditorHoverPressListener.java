package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Enter calls the editor without the event, while press hands the event to editorMousePressed.
 */
final class EditorHoverPressListener extends MouseAdapter
{
	private BoxEditor editor;

	EditorHoverPressListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void mouseEntered(MouseEvent event)
	{
		BoxEditor.editorMouseEntered(this.editor);

	}

	@Override
	public final void mousePressed(MouseEvent event)
	{
		BoxEditor.editorMousePressed(this.editor, event);

	}

}
