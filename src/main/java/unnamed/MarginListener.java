package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MarginListener implements ChangeListener {

	private StoryPreferenceDialog owner;

	MarginListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent paramChangeEvent) {
		// Requires an Integer spinner model; any other number type fails this cast.
		owner.boxBorderWidth = ((Integer) owner.borderWidthSpinner.getValue()).intValue();
	}

}
