/*
 * Paints the whole panel in the owning editor's backgroundColor. The field is read on every
 * repaint, so after a change the new colour shows at the next paint.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class BoxBackgroundPanel extends JPanel
{
    private BoxEditor owner;

	BoxBackgroundPanel(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    public final void paintComponent(Graphics g)
    {
        // With a null Graphics the method returns without drawing instead of failing on the cast
        // below.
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
        width = this.getWidth();
        height = this.getHeight();
        g2d.setColor(owner.backgroundColor);
        // The fill runs from 0,0 over the panel's current width and height. For example, a 30x20
        // panel gets a 30x20 rectangle.
        g2d.fillRect(0, 0, width, height);
    }
}
