package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * Skips normal button painting and shows only a swatch of the owner's border colour.
 */
final class BorderSwatchButton extends JButton {

	private StoryPreferenceDialog owner;

	BorderSwatchButton(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void paintComponent(Graphics paramGraphics) {
		Graphics2D localGraphics2D = (Graphics2D) paramGraphics;
		localGraphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		localGraphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		localGraphics2D.setColor(owner.boxBorderColor);
		localGraphics2D.fillRect(2, 2, 26, 16);
		localGraphics2D.setColor(Color.BLACK);
		// drawRect covers width+1 pixels: 25 spans x 2 to 27, matching the 26-wide fill.
		localGraphics2D.drawRect(2, 2, 25, 15);
	}
	
}
