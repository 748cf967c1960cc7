/*
 * Closes the stored editor whenever the action fires, ignoring all details of the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseItemListener implements ActionListener
{
	private BoxEditor editor;

	CloseItemListener(BoxEditor editor)
	{
		this.editor = editor;

	}

	public final void actionPerformed(ActionEvent evt)
	{
		this.editor.close();

	}

}
