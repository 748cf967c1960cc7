package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Swing action whose only effect is calling MainFrame.cloneSelectedBox on its owner.
 */
final class CloneBoxKeyAction extends AbstractAction {
	private MainFrame owner;

	CloneBoxKeyAction(MainFrame m, String s) {
		super(s);
		owner = m;
	}

	public final void actionPerformed(ActionEvent event) {
		MainFrame.cloneSelectedBox(owner);
	}
}
