package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BorderColorListener implements ActionListener {

	private BoxPreferenceDialog owner;

	BorderColorListener(BoxPreferenceDialog owner) {
		this.owner = owner;
	}

	/**
	 * Shares the owner's colour dialog, so the title and starting colour are reset each time.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent) {
		owner.colorDialog.setTitle("Select Border Color");
		owner.colorDialog.setColor(owner.borderColor);
		// null when the dialog was cancelled
		Color localColor = owner.colorDialog.chooseColor();
		if (localColor != null)
			owner.borderColor = localColor;
	}

}
