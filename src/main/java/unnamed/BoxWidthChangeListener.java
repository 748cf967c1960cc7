/*
 * Change listener that copies the box-width spinner's value into the preferences dialog's boxWidth
 * whenever the spinner changes.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BoxWidthChangeListener implements ChangeListener {

	private StoryPreferenceDialog owner;

	BoxWidthChangeListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent event) {
		owner.boxWidth = ((Integer) owner.boxWidthSpinner.getValue()).intValue();
	}

}
