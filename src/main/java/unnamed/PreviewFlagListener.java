package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PreviewFlagListener implements ItemListener {

	private BoxPreferenceDialog owner;

	PreviewFlagListener(BoxPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// Value 1 is ItemEvent.SELECTED; a deselection event sets putLine false.
		owner.putLine = (paramItemEvent.getStateChange() == 1);
	}

}
