package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StoryBackgroundListener implements ActionListener {

	private StoryPreferenceDialog owner;

	StoryBackgroundListener(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	/**
	 * The shared colour dialog starts at the current story background; cancelling keeps that
	 * colour.
	 */
	public final void actionPerformed(ActionEvent event) {
		owner.colorChooser.setTitle("Select Story Background Color");
		owner.colorChooser.setColor(owner.storyBackColor);
		// null when the dialog was cancelled
		Color color = owner.colorChooser.chooseColor();
		if (color != null)
			owner.storyBackColor = color;
	}

}
