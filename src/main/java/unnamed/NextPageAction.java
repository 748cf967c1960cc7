package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextPageAction implements ActionListener {

	private StoryPreferenceDialog owner;

	NextPageAction(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	/**
	 * Passes 1 to close; Back and window closing pass -1.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent) {
		owner.closeWithResult(1);
	}

}
