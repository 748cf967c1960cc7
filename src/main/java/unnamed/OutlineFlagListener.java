package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OutlineFlagListener implements ItemListener {

	private BoxPreferenceDialog owner;

	OutlineFlagListener(BoxPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// True only while checked, since 1 is ItemEvent.SELECTED.
		owner.openLastTemplate = (paramItemEvent.getStateChange() == 1);
	}

}
