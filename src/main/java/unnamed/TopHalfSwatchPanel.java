/*
 * Paints a swatch that fills only the top half of the panel with the owner's backgroundColor and
 * draws a horizontal divider at mid-height. When the owner is selected, it also draws a white
 * circle with a black outline, centred horizontally. The divider uses borderColor unless the
 * border-width system property is zero or negative, in which case it takes the background colour.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class TopHalfSwatchPanel extends JPanel
{
    private BoxEditor owner;

	TopHalfSwatchPanel(BoxEditor owner)
    {
		super();
		this.owner = owner;
    }

    public final void paintComponent(Graphics g)
    {
        if (g == null)
        {
            return;
        }
        Graphics2D g2d;
        g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND));
        int width;
        int height;
        int scaledWidth = 0;
        int scaledHeight = 0;
        width = this.getWidth();
        height = this.getHeight();
        // Halves use integer division, so an odd height of 21 gives 10 for the divider row.
        scaledWidth = width / 2;
        scaledHeight = height / 2;
        g2d.setColor(owner.backgroundColor);
        g2d.fillRect(0, 0, width, scaledHeight);
        // A missing or non-numeric property makes parseInt throw, and the catch falls back to a
        // width of 1.
        int nBorderWidth = 1;
        try
        {
            nBorderWidth = Integer.parseInt(System
                    .getProperty("ih.soft.api.gdmat.app.box.border.width"));
        }
        catch (Exception ex)
        {
            nBorderWidth = 1;
        }
        // A width of zero or less draws the divider in backgroundColor instead of borderColor.
        if (nBorderWidth > 0)
        {
            g2d.setColor(owner.borderColor);

        }
        else
        {
            g2d.setColor(owner.backgroundColor);
        }
        g2d.drawLine(0, scaledHeight, width, scaledHeight);
        if (owner.selected)
        {
            g2d.setColor(Color.BLACK);
            // The circle's diameter is the panel height, centred horizontally. For a 40x20 panel,
            // scaledWidth 20 minus scaledHeight 10 puts its left edge at x=10, so the outline
            // spans x 10 to 29.
            g2d.drawOval(scaledWidth - scaledHeight, 0, height - 1,
                    height - 1);
            g2d.setColor(Color.WHITE);
            g2d.fillOval(scaledWidth - scaledHeight + 1, 1, height - 2,
                    height - 2);

        }

    }

}
