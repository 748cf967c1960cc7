/*
 * When the preferences window is being closed, it gives the dialog the same -1 result as a cancel.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PreferenceWindowListener
	extends WindowAdapter
{
	private StoryPreferenceDialog editor;

	PreferenceWindowListener(StoryPreferenceDialog editor) {
		super();
		this.editor = editor;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		editor.closeWithResult(-1);
	}
}
