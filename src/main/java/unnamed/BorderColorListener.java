/*
 * Opens the dialog's shared colour chooser, preloaded with the current box border colour, and
 * stores the picked colour back on the dialog.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BorderColorListener implements ActionListener {

	private StoryPreferenceDialog owner;

	BorderColorListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.colorChooser.setTitle("Select Border Color");
		owner.colorChooser.setColor(owner.boxBorderColor);
		// null when the dialog was cancelled
		Color color = owner.colorChooser.chooseColor();
		// The border swatch reads this field, so it shows the new colour on its next repaint.
		if (color != null)
			owner.boxBorderColor = color;
	}

}
