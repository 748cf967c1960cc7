/*
 * Fills the panel's whole area with a horizontal gradient that runs from white at the left edge to
 * a light blue at the right edge.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

final class PreferenceGradientPanel extends JPanel
{

    @Override
    public final void paintComponent(Graphics g)
    {
        // The colour in effect on entry is put back after the fill, so later painting with this
        // Graphics keeps it.
        Color backC = g.getColor();
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Point2D start = new Point2D.Float(0, 0);
        // The end point shares y=0 with the start, so the colour changes only across the width and
        // is constant down each column.
        Point2D end = new Point2D.Float(getWidth(), 0);
        Color[] colors =
        { Color.WHITE, new Color(176, 196, 240) };
        // Fractions 0 and 1 pin white to the left edge and the blue to the right edge.
        float[] dist =
        { 0.0f, 1.0f };
        LinearGradientPaint p = new LinearGradientPaint(start, end, dist,
                colors);

        g2d.setPaint(p);
        g2d.fillRect(0, 0, getWidth(), getHeight());
        g2d.setColor(backC);
    }

}
