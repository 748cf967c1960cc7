package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorBackgroundListener implements ActionListener {

	private BoxPreferenceDialog owner;

	EditorBackgroundListener(BoxPreferenceDialog owner) {
		this.owner = owner;
	}

	/**
	 * Reuses the owner's shared colour dialog, so the title and starting colour must be reset on
	 * every use.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent) {
		owner.colorDialog.setTitle("Select Editor Background Color");
		owner.colorDialog.setColor(owner.backColor);
		// null when the dialog was cancelled
		Color localColor = owner.colorDialog.chooseColor();
		if (localColor != null)
			owner.backColor = localColor;
	}

}
