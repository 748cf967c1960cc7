package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextPageAction implements ActionListener {

	private BoxPreferenceDialog owner;

	NextPageAction(BoxPreferenceDialog owner) {
		this.owner = owner;
	}

	/**
	 * Passes 1 to close; Back and window closing pass -1.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent) {
		owner.close(1);
	}

}
