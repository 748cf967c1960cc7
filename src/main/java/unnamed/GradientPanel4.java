package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * A panel painted with a horizontal gradient from white to light blue.
 */
@SuppressWarnings("serial")
final class GradientPanel4 extends JPanel
{
  /**
   * Fills the whole panel with a <code>LinearGradientPaint</code> running from
   * the left edge to the right edge.
   */
  @Override
  public final void paintComponent(final Graphics g)
  {
    // The color is saved here and restored after the fill.
    final Color currentColor = g.getColor();
    final Graphics2D g2d = (Graphics2D)(g);

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    final Point2D.Float gradientStart = new Point2D.Float(0.0F, 0.0F);
    // The end point shares y = 0, so colour varies only left to right. It is built from getWidth()
    // on every paint, so it follows resizes.
    final Point2D.Float gradientEnd = new Point2D.Float(getWidth(), 0.0F);
    final Color[] colors = { Color.WHITE, new Color(176, 196, 240) };
    // Fraction 0 puts white at the left edge, and 1 puts the blue at the right edge.
    final float[] distances = { 0.0F, 1.0F };

    final LinearGradientPaint lgp =
      new LinearGradientPaint(gradientStart, gradientEnd, distances, colors);

    g2d.setPaint(lgp);
    g2d.fillRect(0, 0, getWidth(), getHeight());

    g.setColor(currentColor);
  }
}
