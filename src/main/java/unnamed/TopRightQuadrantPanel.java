/*
 * Paints the top-right quarter of the panel in the background colour, with border lines along its
 * left and bottom edges. When the editor is selected it instead draws a panel-sized white circle
 * with a black outline and returns before the lines.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class TopRightQuadrantPanel extends JPanel
{
	private BoxEditor editor;

	TopRightQuadrantPanel(BoxEditor editor)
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
		int w = getWidth();
		int h = getHeight();
		int x = w / 2;
		int y = h / 2;
		g2d.setColor(this.editor.backgroundColor);
		// A 10x10 panel fills columns 5 to 9 and rows 0 to 4.
		g2d.fillRect(x, 0, x, y);
		g2d.setColor(this.editor.borderColor);
		if (this.editor.selected)
		{
			g2d.setColor(Color.BLACK);
			g2d.drawOval(0, 0, w - 1, h - 1);
			g2d.setColor(Color.WHITE);
			g2d.fillOval(1, 1, w - 2, h - 2);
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
		// Both lines lie just outside the fill, at column x-1 and row y, so a 10x10 panel uses
		// column 4 and row 5.
		g2d.drawLine(x - 1, 0, x - 1, y - 1);
		g2d.drawLine(x - 1, y, w, y);

	}

}
