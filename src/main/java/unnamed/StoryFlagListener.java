package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StoryFlagListener implements ItemListener {

	private MainFrame2 owner;

	StoryFlagListener(MainFrame2 owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// True only while selected; 1 is ItemEvent.SELECTED.
		owner.storyFlag = (paramItemEvent.getStateChange() == 1);
	}

}
