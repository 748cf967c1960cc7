/*
 * Paints a 5x5 square of background colour in the panel's bottom-right corner. When the editor is
 * selected it draws a small white circle with a black outline there and returns. Otherwise it
 * draws two lines along the square's top and left edges.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class CornerMarkerPanel extends JPanel
{
	private BoxEditor editor;

	CornerMarkerPanel(BoxEditor editor)
	{
		this.editor = editor;

	}

	@Override
	public final void paintComponent(Graphics g)
	{
		if (g == null)
		{
			return;

		}
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setStroke(new BasicStroke(1.0F, 1, 1));
		g2d.setColor(this.editor.backgroundColor);
		g2d.fillRect(getWidth() - 5, getHeight() - 5, 5, 5);
		// Both branches below replace this colour before anything is drawn.
		g2d.setColor(this.editor.borderColor);
		if (this.editor.selected)
		{
			g2d.setColor(Color.BLACK);
			// The circle covers the last ten pixels, so a 30x30 panel gets an outline from 20 to
			// 29.
			g2d.drawOval(getWidth() - 10, getHeight() - 10, 9, 9);
			g2d.setColor(Color.WHITE);
			g2d.fillOval(getWidth() - 10 + 1, getHeight() - 10 + 1, 8, 8);
			return;

		}
		int borderWidth = 1;
		try
		{
			borderWidth = Integer.parseInt(System
					.getProperty("ih.soft.api.gdmat.app.box.border.width"));

		}
		catch (Exception e)
		{
			// a missing or invalid setting keeps the default width
		}
		// A border width of zero or less draws the lines in the background colour instead.
		if (borderWidth > 0)
		{
			g2d.setColor(this.editor.borderColor);

		}
		else
		{
			g2d.setColor(this.editor.backgroundColor);

		}
		// Both lines lie one pixel outside the square, so a 30x30 panel draws them along row 24
		// and column 24 while the fill starts at 25.
		g2d.drawLine(getWidth() - 5 - 1, getHeight() - 5 - 1, getWidth(),
				getHeight() - 5 - 1);
		g2d.drawLine(getWidth() - 5 - 1, getHeight() - 5 - 1, getWidth() - 5
				- 1, getHeight());

	}

}
