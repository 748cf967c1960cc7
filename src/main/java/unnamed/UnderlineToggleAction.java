/*
 * Asks the host for the opposite of the editor's current underline flag by posting
 * UNDERLINE_PROPERTY with a new ActionEvent whose source is this action and whose time is now; the
 * flag itself is not changed here.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class UnderlineToggleAction extends AbstractAction
{
	private BoxEditor editor;

	UnderlineToggleAction(BoxEditor editor, String string)
	{
		super(string);
		this.editor = editor;

	}

	public final void actionPerformed(ActionEvent evt)
	{
		this.editor.host.postChange("UNDERLINE_PROPERTY", Boolean
				.valueOf(!this.editor.underline), new ActionEvent(this, evt
				.getID(), evt.getActionCommand(), System.currentTimeMillis(),
				evt.getModifiers()));

	}

}
