/*
 * Keeps the preferences dialog's startMaximized flag equal to the state of the item it listens to:
 * it is set when the item is selected and cleared otherwise.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StartMaximizedListener implements ItemListener {

	private StoryPreferenceDialog owner;

	StartMaximizedListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent event) {
		// True only while selected; 1 is ItemEvent.SELECTED.
		owner.startMaximized = (event.getStateChange() == ItemEvent.SELECTED);
	}

}
