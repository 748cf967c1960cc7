package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FontSizeListener implements ChangeListener {

	private BoxPreferenceDialog owner;

	FontSizeListener(BoxPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent paramChangeEvent) {
		// The spinner model must hold Integer values, or this cast throws.
		owner.width = ((Integer) owner.widthSpinner.getValue()).intValue();
	}

}
