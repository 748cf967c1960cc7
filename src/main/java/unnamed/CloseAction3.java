package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction3 extends AbstractAction {

	private MainFrame2 owner;

	CloseAction3(MainFrame2 owner, String paramString) {
		super(paramString);
		this.owner = owner;
	}

	/**
	 * Runs close(-1) on the frame; the name passed in only labels the action.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent) {
		owner.close(-1);
	}

}
