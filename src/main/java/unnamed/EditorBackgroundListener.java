/*
 * Lets the user pick the story background colour through the dialog's shared chooser, starting
 * from the current value and titled for the editor background.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorBackgroundListener implements ActionListener {

	private StoryPreferenceDialog owner;

	EditorBackgroundListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.colorChooser.setTitle("Select Editor Background Color");
		owner.colorChooser.setColor(owner.storyBackColor);
		// null when the dialog was cancelled
		Color color = owner.colorChooser.chooseColor();
		// Writes the same storyBackColor field that the story background listener sets and the
		// background swatch paints.
		if (color != null)
			owner.storyBackColor = color;
	}

}
