/*
 * Keeps the dialog's saveWindowSize flag equal to the checked state of its control after each item
 * change.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SaveWindowSizeListener
	implements ItemListener
{
	private StoryPreferenceDialog editor;

	SaveWindowSizeListener(StoryPreferenceDialog editor) {
		this.editor = editor;
	}

	public final void itemStateChanged(ItemEvent e) {
		editor.saveWindowSize = e.getStateChange() == ItemEvent.SELECTED;
	}
}
