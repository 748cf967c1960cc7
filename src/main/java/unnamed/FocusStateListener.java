/*
 * Reports each focus gain and loss to BoxEditor.editorFocusGained or editorFocusLost, passing only
 * the editor and not the event.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusStateListener extends FocusAdapter
{
	private BoxEditor editor;

	FocusStateListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void focusGained(FocusEvent event)
	{
		BoxEditor.editorFocusGained(this.editor);

	}

	@Override
	public final void focusLost(FocusEvent event)
	{
		BoxEditor.editorFocusLost(this.editor);

	}

}
