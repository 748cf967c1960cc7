package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StoryFlagListener implements ItemListener {

	private StoryPreferenceDialog owner;

	StoryFlagListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// True only while selected; 1 is ItemEvent.SELECTED.
		owner.startMaximized = (paramItemEvent.getStateChange() == 1);
	}

}
