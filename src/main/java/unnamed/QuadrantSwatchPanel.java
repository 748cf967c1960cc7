/*
 * Paints a swatch that fills only the top-left quadrant with the owner's backgroundColor. When the
 * owner is not selected, it draws the quadrant's right and bottom edges as divider lines, in
 * borderColor, or in the background colour if the border-width system property is zero or
 * negative. When the owner is selected, it instead draws a white ellipse with a black outline over
 * the whole panel.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class QuadrantSwatchPanel extends JPanel
{

	private BoxEditor owner;
	QuadrantSwatchPanel(BoxEditor owner)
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
        scaledWidth = width / 2;
        scaledHeight = height / 2;
        g2d.setColor(owner.backgroundColor);
        // For a 30x20 panel the halves are 15 and 10, so the fill covers 15x10 at the origin.
        g2d.fillRect(0, 0, scaledWidth, scaledHeight);
        g2d.setColor(owner.borderColor);
        // The selected branch returns early, so a selected swatch shows the ellipse and no divider
        // lines.
        if (owner.selected)
        {
            g2d.setColor(Color.BLACK);
            g2d.drawOval(0, 0, width - 1, height - 1);
            g2d.setColor(Color.WHITE);
            g2d.fillOval(1, 1, width - 2, height - 2);
            return;

        }
        // A missing or non-numeric property makes parseInt throw, and the width then falls back to
        // 1.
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
        if (nBorderWidth > 0)
        {
            g2d.setColor(owner.borderColor);
        }
        else
        {
            g2d.setColor(owner.backgroundColor);
        }
        // These lines trace the quadrant's right and bottom edges. For the 30x20 example, they run
        // along x=15 from y 0 to 10 and along y=10 from x 0 to 15.
        g2d.drawLine(scaledWidth, 0, scaledWidth, scaledHeight);
        g2d.drawLine(0, scaledHeight, scaledWidth, scaledHeight);

    }

}
