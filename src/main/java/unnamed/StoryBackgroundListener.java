package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StoryBackgroundListener implements ActionListener {

	private MainFrame2 owner;

	StoryBackgroundListener(MainFrame2 owner) {
		this.owner = owner;
	}

	/**
	 * The shared colour dialog starts at the current story background; cancelling keeps that
	 * colour.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent) {
		owner.colorDialog.setTitle("Select Story Background Color");
		owner.colorDialog.setColor(owner.storyBackground);
		// null when the dialog was cancelled
		Color localColor = owner.colorDialog.chooseColor();
		if (localColor != null)
			owner.storyBackground = localColor;
	}

}
