/*
 * Paints the lower half of the panel in the editor's background colour, with a one-pixel line just
 * above the middle. When the editor is selected it also draws a white circle with a black outline,
 * centred on the panel.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class BottomHalfPanel extends JPanel
{
	private BoxEditor editor;

	BottomHalfPanel(BoxEditor editor)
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
		// Fills the lower half from row h/2 down to the last row, so h=11 fills rows 5 to 10.
		g2d.fillRect(0, y, w, h - y);
		int borderWidth = 1;
		try
		{
			// Read on every paint. A missing or non-numeric property throws, and the width stays
			// 1.
			borderWidth = Integer.parseInt(System
					.getProperty("ih.soft.api.gdmat.app.box.border.width"));

		}
		catch (Exception e)
		{
			// a missing or invalid setting keeps the default width
		}
		// A width of zero or less draws the line in the background colour, so it blends into the
		// fill.
		if (borderWidth > 0)
		{
			g2d.setColor(this.editor.borderColor);

		}
		else
		{
			g2d.setColor(this.editor.backgroundColor);

		}
		// Row y-1 sits just above the fill, so h=11 puts the line on row 4.
		g2d.drawLine(0, y - 1, w, y - 1);
		if (this.editor.selected)
		{
			g2d.setColor(Color.BLACK);
			// The circle's diameter is h-1 and x-y is its left edge, so w=20, h=11 gives an
			// outline from 5 to 15.
			g2d.drawOval(x - y, 0, h - 1, h - 1);
			g2d.setColor(Color.WHITE);
			g2d.fillOval(x - y + 1, 1, h - 2, h - 2);

		}

	}

}
