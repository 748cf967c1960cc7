package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StoryToggleListener implements ItemListener {

	private MainFrame2 owner;

	StoryToggleListener(MainFrame2 owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// Follows the item state: selected stores true, deselected stores false.
		owner.storyToggle = (paramItemEvent.getStateChange() == 1);
	}

}
