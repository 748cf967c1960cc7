package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class LineSpacingListener implements ChangeListener {

	private BoxPreferenceDialog owner;

	LineSpacingListener(BoxPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent paramChangeEvent) {
		// Throws ClassCastException unless the spinner model yields Integer values.
		owner.height = ((Integer) owner.heightSpinner.getValue()).intValue();
	}

}
