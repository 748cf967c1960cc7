/*
 * Asks the editor's host to increase a size property by posting INC_SIZE_PROPERTY, with this
 * action as the change's value.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class IncreaseSizeAction
	extends AbstractAction
{
	private BoxEditor controller;

	IncreaseSizeAction(BoxEditor controller, String name) {
		super(name);
		this.controller = controller;
	}

	public final void actionPerformed(ActionEvent e) {
		controller.host.postChange("INC_SIZE_PROPERTY", null, this);
	}
}
