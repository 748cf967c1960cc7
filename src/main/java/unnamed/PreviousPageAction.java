package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousPageAction implements ActionListener {

	private StoryPreferenceDialog owner;

	PreviousPageAction(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	/**
	 * Same close(-1) as closing the window, so both behave alike.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent) {
		owner.closeWithResult(-1);
	}

}
