package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction3 extends AbstractAction {

	private StoryPreferenceDialog owner;

	CloseAction3(StoryPreferenceDialog owner, String paramString) {
		super(paramString);
		this.owner = owner;
	}

	/**
	 * Runs close(-1) on the frame; the name passed in only labels the action.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent) {
		owner.closeWithResult(-1);
	}

}
