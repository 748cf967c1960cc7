/*
 * Button whose face is a swatch of the preferences dialog's boxBorderColor, read at each paint, so
 * a repaint shows the current colour.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

final class BorderColorSwatchButton
	extends JButton
{
	private StoryPreferenceDialog editor;

	BorderColorSwatchButton(StoryPreferenceDialog editor) {
		super();
		this.editor = editor;
	}

	@Override
	public final void paintComponent(Graphics gfx) {
		Graphics2D g2d = (Graphics2D) gfx;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		g2d.setColor(editor.boxBorderColor);
		g2d.fillRect(2, 2, 26, 16);

		g2d.setColor(Color.BLACK);
		// drawRect covers its width plus one pixel, so 25 by 15 outlines exactly the 26 by 16 fill
		// above.
		g2d.drawRect(2, 2, 25, 15);
	}
}
