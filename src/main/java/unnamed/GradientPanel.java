/*
 * Fills its whole area with a left-to-right gradient on each repaint. It sets anti-aliasing hints
 * on the given graphics before painting and puts back the colour it read before painting.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/** Panel painted with a horizontal white-to-blue gradient. */
final class GradientPanel extends JPanel {

    @Override
    public final void paintComponent(final Graphics g) {
        final Color saved_color = g.getColor();
        final Graphics2D g2 = (Graphics2D) g;
        // enable anti-aliasing
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // enable text anti-aliasing
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // use the created gradient
        final Point2D.Float start = new Point2D.Float(0, 0);
        // Both points lie on y = 0, so the colour varies with x only. At half the width it is
        // about (216, 226, 248), midway between the two stops.
        final Point2D.Float end = new Point2D.Float(getWidth(), 0);
        final Color colors[] = {Color.WHITE, new Color(176, 196, 240)};
        // Fractions 0 and 1 pin the two colours to the start and end points.
        final float fractions[] = {0F, 1F};
        final LinearGradientPaint paint
                = new LinearGradientPaint(start, end, fractions, colors);
        g2.setPaint(paint);
        // fill this panel
        g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        // restore the color
        g2.setColor(saved_color);
    }
}
