/*
 * Change listener that copies the border-width spinner's value into the preferences dialog's
 * boxBorderWidth whenever the spinner changes.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BorderWidthChangeListener implements ChangeListener {

	private StoryPreferenceDialog owner;

	BorderWidthChangeListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent event) {
		owner.boxBorderWidth = ((Integer) owner.borderWidthSpinner.getValue()).intValue();
	}

}
