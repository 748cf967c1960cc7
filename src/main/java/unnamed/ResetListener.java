/*
 * Sets the chooser back to the dialog's color field, which show() filled with the chooser's colour
 * when the dialog opened.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener {
	private ColorChooserDialog chooserDialog;

	ResetListener(ColorChooserDialog dialog) {
		this.chooserDialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		this.chooserDialog.chooser.setColor(this.chooserDialog.color);
	}
}
