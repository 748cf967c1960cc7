/*
 * Copies a toggle's state into the dialog's boxAutoSelect flag: true when it is selected, false
 * when it is deselected.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EditorFlagListener implements ItemListener {

	private StoryPreferenceDialog owner;

	EditorFlagListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent event) {
		owner.boxAutoSelect = (event.getStateChange() == ItemEvent.SELECTED);
	}

}
