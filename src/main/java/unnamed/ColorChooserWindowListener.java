/*
 * Handles the close button by simulating a Cancel click, which hides the dialog without recording
 * a colour, then hides the window directly.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;

final class ColorChooserWindowListener extends WindowAdapter implements Serializable {
	private ColorChooserDialog chooserDialog;

	ColorChooserWindowListener(ColorChooserDialog dialog) {
		super();
		this.chooserDialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		this.chooserDialog.cancelButton.doClick(0);
		event.getWindow().hide();
	}
}
