/*
 * Action bound to the Escape key; running it hides the colour dialog, which ends the modal wait.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction extends AbstractAction {
	private ColorChooserDialog chooserDialog;

	CancelAction(ColorChooserDialog dialog) {
		super();
		this.chooserDialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		this.chooserDialog.setVisible(false);
	}
}
