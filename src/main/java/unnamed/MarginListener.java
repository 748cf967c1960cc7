package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MarginListener implements ChangeListener {

	private BoxPreferenceDialog owner;

	MarginListener(BoxPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent paramChangeEvent) {
		// Requires an Integer spinner model; any other number type fails this cast.
		owner.borderWidth = ((Integer) owner.borderWidthSpinner.getValue()).intValue();
	}

}
