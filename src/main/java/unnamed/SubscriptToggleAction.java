/*
 * Runs a new SubscriptAction with an event whose source is the editor's text pane. It then flips
 * the editor's subscript flag and clears superscript, so the two flags are never left both set.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SubscriptToggleAction extends AbstractAction
{
	private BoxEditor editor;

	SubscriptToggleAction(BoxEditor editor, String string)
	{
		super(string);
		this.editor = editor;

	}

	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		(new SubscriptAction()).actionPerformed(new ActionEvent(
				this.editor.editorPane, e.getID(), null, System
						.currentTimeMillis(), e.getModifiers()));
		this.editor.subscript = !this.editor.subscript;
		this.editor.superscript = false;

	}
}
