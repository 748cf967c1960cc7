/*
 * Acts only on SELECTED item events, where it reads the selected index of the dialog's scroll
 * combo; other state changes are ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ScrollSelectionListener implements ItemListener {

	private StoryPreferenceDialog owner;

	ScrollSelectionListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED)
			owner.scrollCombo.getSelectedIndex();
	}

}
