/*
 * Paints a button as a colour swatch, filled with the dialog's storyBackColor and framed in black.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

final class StoryColorSwatchButton extends JButton
{
    private StoryPreferenceDialog owner;

	StoryColorSwatchButton(StoryPreferenceDialog owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void paintComponent(Graphics g)
    {
        Graphics2D g2d;
        g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The colour is read on each paint, so the swatch shows the dialog's current value
        // whenever it repaints.
        g2d.setColor(owner.storyBackColor);
        g2d.fillRect(2, 2, 26, 16);
        g2d.setColor(Color.BLACK);
        // drawRect covers width+1 pixels, so 25x15 outlines the 26x16 fill exactly, from (2,2) to
        // (27,17).
        g2d.drawRect(2, 2, 25, 15);
    }
}
