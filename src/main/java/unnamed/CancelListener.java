/*
 * Hides the colour dialog on Cancel; no result is recorded, so chooseColor returns null.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	private ColorChooserDialog chooserDialog;

	CancelListener(ColorChooserDialog dialog) {
		this.chooserDialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		this.chooserDialog.setVisible(false);
	}
}
