package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ViewModeOneListener implements ItemListener {

	private StoryPreferenceDialog owner;

	ViewModeOneListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// Only a selection sets the mode; the matching deselection event is skipped.
		if (paramItemEvent.getStateChange() == 1)
			owner.zoomType = 1;
	}

}
