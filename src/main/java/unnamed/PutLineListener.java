/*
 * Copies the control's state into the dialog's boxPutLine flag: true on SELECTED, false on any
 * other state change.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PutLineListener implements ItemListener {

	private StoryPreferenceDialog owner;

	PutLineListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent event) {
		owner.boxPutLine = (event.getStateChange() == ItemEvent.SELECTED);
	}

}
