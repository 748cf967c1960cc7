/*
 * Paints the text pane scaled by the owner's zoom factor. The scale is applied to the Graphics
 * before the normal JTextPane painting, so with zoom 2 everything is drawn at twice its size.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JTextPane;

final class ScaledTextPane extends JTextPane
{
    private BoxEditor owner;

	ScaledTextPane(BoxEditor owner)
    {
		super();
		this.owner = owner;
    }

    public final void paintComponent(Graphics g)
    {
        Graphics2D g2d;
        g2d = (Graphics2D) g;
        g2d.scale(owner.zoom, owner.zoom);
        super.paintComponent(g2d);
    }
}
