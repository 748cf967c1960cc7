/*
 * Item listener that sets the preferences dialog's zoomType to 6 when its button becomes selected;
 * deselection leaves it unchanged.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class BoxMidZoomListener
	implements ItemListener
{
	private StoryPreferenceDialog editor;

	BoxMidZoomListener(StoryPreferenceDialog editor) {
		this.editor = editor;
	}

	public final void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			editor.zoomType = 6;
		}
	}
}
