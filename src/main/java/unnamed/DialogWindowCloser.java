/*
 * Hides the dialog on a close request; the dialog's close operation does nothing, so closing
 * depends on listeners like this.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowCloser extends WindowAdapter {
	private ColorChooserDialog chooserDialog;

	DialogWindowCloser(ColorChooserDialog dialog) {
		super();
		this.chooserDialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		this.chooserDialog.setVisible(false);
	}
}
