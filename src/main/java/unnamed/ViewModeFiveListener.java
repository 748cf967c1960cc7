/*
 * Sets the dialog's zoomType to 5 when this item becomes selected. Deselection events are ignored,
 * so the value stays until another listener changes it.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ViewModeFiveListener implements ItemListener {

	private StoryPreferenceDialog owner;

	ViewModeFiveListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED)
			owner.zoomType = 5;
	}

}
