package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StyleComboListener implements ItemListener {

	private StoryPreferenceDialog owner;

	StyleComboListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// Reacts only to a selection event, not to the matching deselection.
		if (paramItemEvent.getStateChange() == 1)
			owner.scrollCombo.getSelectedIndex();
	}

}
