package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousPageAction implements ActionListener {

	private BoxPreferenceDialog owner;

	PreviousPageAction(BoxPreferenceDialog owner) {
		this.owner = owner;
	}

	/**
	 * Same close(-1) as closing the window, so both behave alike.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent) {
		owner.close(-1);
	}

}
