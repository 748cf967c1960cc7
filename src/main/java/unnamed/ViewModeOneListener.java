/*
 * Sets the dialog's zoomType to 1 when this item becomes selected. Deselection events are ignored,
 * so the value stays until another listener changes it.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ViewModeOneListener implements ItemListener {

	private StoryPreferenceDialog owner;

	ViewModeOneListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED)
			owner.zoomType = 1;
	}

}
