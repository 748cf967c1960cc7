/*
 * Closes the preferences dialog with result -1 on any action event; the event itself is never
 * read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferenceCancelAction implements ActionListener {

	private StoryPreferenceDialog owner;

	PreferenceCancelAction(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.closeWithResult(-1);
	}

}
