/*
 * Change listener that copies the box-height spinner's value into the preferences dialog's
 * boxHeight whenever the spinner changes.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BoxHeightChangeListener implements ChangeListener {

	private StoryPreferenceDialog owner;

	BoxHeightChangeListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent event) {
		owner.boxHeight = ((Integer) owner.boxHeightSpinner.getValue()).intValue();
	}

}
