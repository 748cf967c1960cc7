package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PreviewFlagListener implements ItemListener {

	private StoryPreferenceDialog owner;

	PreviewFlagListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// Value 1 is ItemEvent.SELECTED; a deselection event sets putLine false.
		owner.boxPutLine = (paramItemEvent.getStateChange() == 1);
	}

}
