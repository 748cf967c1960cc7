package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StoryToggleListener implements ItemListener {

	private StoryPreferenceDialog owner;

	StoryToggleListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// Follows the item state: selected stores true, deselected stores false.
		owner.saveZoom = (paramItemEvent.getStateChange() == 1);
	}

}
