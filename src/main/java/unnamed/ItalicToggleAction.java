/*
 * Asks the host for the opposite of the editor's current italic flag by posting ITALIC_PROPERTY
 * with a new ActionEvent whose source is this action and whose time is now; the flag itself is not
 * changed here.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ItalicToggleAction extends AbstractAction
{
	private BoxEditor editor;

	ItalicToggleAction(BoxEditor editor, String string)
	{
		super(string);
		this.editor = editor;

	}

	public final void actionPerformed(ActionEvent evt)
	{
		this.editor.host.postChange("ITALIC_PROPERTY",
				Boolean.valueOf(!this.editor.italic), new ActionEvent(this, evt
						.getID(), evt.getActionCommand(), System
						.currentTimeMillis(), evt.getModifiers()));

	}

}
