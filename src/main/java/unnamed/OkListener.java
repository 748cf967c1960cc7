/*
 * Hides the dialog when OK is pressed and so ends chooseColor's modal wait; another listener on
 * the button records the colour.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener {
	private ColorChooserDialog chooserDialog;

	OkListener(ColorChooserDialog dialog) {
		this.chooserDialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		this.chooserDialog.setVisible(false);
	}
}
