/*
 * Paints the right half of the panel in the background colour, with a vertical line just left of
 * the middle. When the editor is selected it also draws a white circle with a black outline, of
 * width w-1 and centred vertically.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class RightHalfPanel extends JPanel
{
	private BoxEditor editor;

	RightHalfPanel(BoxEditor editor)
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
		// The fill is x wide, not w-x, so w=11 fills columns 5 to 9 and leaves column 10
		// unpainted.
		g2d.fillRect(x, 0, x, h);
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
		// A border width of zero or less draws the line in the background colour instead.
		if (borderWidth > 0)
		{
			g2d.setColor(this.editor.borderColor);

		}
		else
		{
			g2d.setColor(this.editor.backgroundColor);

		}
		g2d.drawLine(x - 1, 0, x - 1, h);
		if (this.editor.selected)
		{
			g2d.setColor(Color.BLACK);
			// A top edge of y-x centres the circle vertically, so w=11, h=31 gives an outline from
			// row 10 to 20.
			g2d.drawOval(0, y - x, w - 1, w - 1);
			g2d.setColor(Color.WHITE);
			g2d.fillOval(1, y - x + 1, w - 2, w - 2);

		}

	}

}
