/*
 * Sets the dialog's saveZoom flag to true when its control is selected and to false when it is
 * deselected.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SaveZoomListener implements ItemListener {

	private StoryPreferenceDialog owner;

	SaveZoomListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent event) {
		owner.saveZoom = (event.getStateChange() == ItemEvent.SELECTED);
	}

}
