/*
 * Passes each caret change to the static BoxEditor.editorCaretUpdate, giving it the editor but not
 * the event.
 */
package unnamed;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class CaretUpdateListener implements CaretListener
{
	private BoxEditor editor;

	CaretUpdateListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	public final void caretUpdate(CaretEvent evt)
	{
		BoxEditor.editorCaretUpdate(this.editor);

	}
}
