/*
 * Selector frame shown inside CanvasPanel. Its painting sets up a hinted graphics copy and
 * disposes it; its outline comes from the red line border that CanvasPanel assigns.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class SelectorPanel
	extends JPanel
{
	@Override
	public final void paintComponent(Graphics gfx) {
		Color previousColor = gfx.getColor();
		Graphics2D g2d = (Graphics2D) gfx.create();
		CanvasPanel.applyRenderingHints(g2d);

		int width = getWidth();
		int height = getHeight();

		g2d.setColor(Color.RED);

		g2d.setColor(previousColor);
		g2d.dispose();
	}
}
