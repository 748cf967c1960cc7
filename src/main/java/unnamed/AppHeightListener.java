/*
 * On each spinner change, copies the app-height spinner's value into the dialog's appHeight field.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AppHeightListener
	implements ChangeListener
{
	private StoryPreferenceDialog editor;

	AppHeightListener(StoryPreferenceDialog editor) {
		this.editor = editor;
	}

	public final void stateChanged(ChangeEvent e) {
		// The cast requires the spinner model to hold Integer values.
		editor.appHeight = ((Integer)editor.appHeightSpinner.getValue()).intValue();
	}
}
