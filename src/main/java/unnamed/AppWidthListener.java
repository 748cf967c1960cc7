/*
 * On each spinner change, copies the app-width spinner's value into the dialog's appWidth field.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AppWidthListener
	implements ChangeListener
{
	private StoryPreferenceDialog editor;

	AppWidthListener(StoryPreferenceDialog editor) {
		this.editor = editor;
	}

	public final void stateChanged(ChangeEvent e) {
		// The cast requires the spinner model to hold Integer values.
		editor.appWidth = ((Integer)editor.appWidthSpinner.getValue()).intValue();
	}
}
