/*
 * Paints a swatch that fills only the left half of the panel with the owner's backgroundColor and
 * draws a vertical divider at the midpoint. When the owner is selected, it also draws a white
 * circle with a black outline. The divider uses borderColor unless the border-width system
 * property is zero or negative.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class LeftHalfSwatchPanel extends JPanel
{
    private BoxEditor owner;

	LeftHalfSwatchPanel(BoxEditor owner)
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
        // The panel is opaque, so the background clears the right half first.
        super.paintComponent(g);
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
        // Integer division rounds down, so an odd width of 21 gives 10 for the half.
        scaledWidth = width / 2;
        scaledHeight = height / 2;
        g2d.setColor(owner.backgroundColor);
        g2d.fillRect(0, 0, scaledWidth, height);
        // A missing property makes getProperty return null, and a null or non-numeric value makes
        // parseInt throw. The catch then falls back to a width of 1.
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
        // A width of zero or less draws the divider in the background colour instead of
        // borderColor.
        if (nBorderWidth > 0)
        {
            g2d.setColor(owner.borderColor);
        }
        else
        {
            g2d.setColor(owner.backgroundColor);
        }
        g2d.drawLine(scaledWidth, 0, scaledWidth, height);
        if (owner.selected)
        {
            g2d.setColor(Color.BLACK);
            // The circle's diameter is the panel width, centred vertically. For a 20x40 panel,
            // scaledHeight 20 minus scaledWidth 10 puts its top at y=10, so the outline spans y 10
            // to 29.
            g2d.drawOval(0, scaledHeight - scaledWidth, width - 1, width - 1);
            g2d.setColor(Color.WHITE);
            g2d.fillOval(1, scaledHeight - scaledWidth + 1, width - 2,
                    width - 2);
        }
    }
}
