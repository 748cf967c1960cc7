/*
 * Keeps the owner dialog's lastUsedTemplate flag in step with a check box, setting it on every
 * state change.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LastTemplateListener implements ItemListener {

	private StoryPreferenceDialog owner;

	LastTemplateListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent event) {
		// True only while checked, since 1 is ItemEvent.SELECTED.
		owner.lastUsedTemplate = (event.getStateChange() == ItemEvent.SELECTED);
	}

}
