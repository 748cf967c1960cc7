/*
 * When the editor has a listener, tells it to clear its selection and then moves focus up one
 * focus cycle. With no listener it does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RemoveSelectionAction extends AbstractAction
{
	private BoxEditor editor;

	RemoveSelectionAction(BoxEditor editor, String string)
	{
		super(string);
		this.editor = editor;

	}

	public final void actionPerformed(ActionEvent evt)
	{
		if (this.editor.listener != null)
		{
			this.editor.listener.clearSelection();
			this.editor.transferFocusUpCycle();
		}

	}

}
