package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PreferenceCloseAction extends AbstractAction {

	private StoryPreferenceDialog owner;

	PreferenceCloseAction(StoryPreferenceDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * Closes the dialog with result -1; the name passed in only labels the action.
	 */
	public final void actionPerformed(ActionEvent event) {
		owner.closeWithResult(-1);
	}

}
