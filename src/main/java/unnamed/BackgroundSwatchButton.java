/*
 * Paints a small swatch of the owning dialog's story background colour. The colour is read from
 * the dialog on every repaint, so the swatch follows whatever the colour listeners store there.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

final class BackgroundSwatchButton extends JButton {

	private StoryPreferenceDialog owner;

	BackgroundSwatchButton(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		g2d.setColor(owner.storyBackColor);
		// The fill covers x 2 to 27 and y 2 to 17, and the 25 by 15 outline traces the same outer
		// edge in black.
		g2d.fillRect(2, 2, 26, 16);
		g2d.setColor(Color.BLACK);
		g2d.drawRect(2, 2, 25, 15);
	}
	
}
