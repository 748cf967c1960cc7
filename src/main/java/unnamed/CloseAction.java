/*
 * Closes its BoxEditor by calling close on each activation.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction
	extends AbstractAction
{
	private BoxEditor controller;

	CloseAction(BoxEditor controller, String name) {
		super(name);
		this.controller = controller;
	}

	public final void actionPerformed(ActionEvent e) {
		controller.close();
	}
}
