package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class LineSpacingListener implements ChangeListener {

	private StoryPreferenceDialog owner;

	LineSpacingListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent paramChangeEvent) {
		// Throws ClassCastException unless the spinner model yields Integer values.
		owner.boxHeight = ((Integer) owner.boxHeightSpinner.getValue()).intValue();
	}

}
