/*
 * Closes the preferences dialog with result 1 on any action event, the counterpart of the -1
 * cancel result.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferenceOkAction implements ActionListener {

	private StoryPreferenceDialog owner;

	PreferenceOkAction(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.closeWithResult(1);
	}

}
