package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OutlineFlagListener implements ItemListener {

	private StoryPreferenceDialog owner;

	OutlineFlagListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// True only while checked, since 1 is ItemEvent.SELECTED.
		owner.lastUsedTemplate = (paramItemEvent.getStateChange() == 1);
	}

}
