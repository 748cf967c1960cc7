/*
 * Fills the whole panel with a horizontal gradient that runs from white at the left edge to light
 * blue at the right, and draws nothing else.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

final class SignupGradientPanel extends JPanel {
     public SignupGradientPanel() {
    }

    @Override
    public final void paintComponent(Graphics g) {
        // revert color
        final Color old = g.getColor();
        Graphics2D g2d = (Graphics2D) g;
        // anti-aliased text
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                   RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Point2D start = new Point2D.Float(0, 0);
        // The end point has the same y as the start, so the color changes only across the width
        // and is the same all the way down each column.
        Point2D end = new Point2D.Float(getWidth(), 0);
        Color[] colors = new Color[] { Color.WHITE, 
                    new Color(0xB0C4F0) };
        float[] dist = new float[]{0.0f, 1.0f}; // even spread
        LinearGradientPaint lgp = 
            new LinearGradientPaint(start, end, 
                                    dist, colors);
        g2d.setPaint(lgp);
        g2d.fillRect(0, 0, getWidth(), getHeight());
        // Restoring the saved color also replaces the gradient paint, because setColor sets the
        // paint as well.
        g2d.setColor(old);
    }
}
