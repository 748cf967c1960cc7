package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * Fills its whole area with a horizontal gradient, white at the left edge to light blue at the
 * right.
 */
final class GradientPanel5 extends JPanel {

	@Override
	public final void paintComponent(Graphics paramGraphics) {
		Color localColor = paramGraphics.getColor();
		Graphics2D localGraphics2D = (Graphics2D) paramGraphics;
		localGraphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		localGraphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		Point2D.Float localFloat1 = new Point2D.Float(0F, 0F);
		Point2D.Float localFloat2 = new Point2D.Float(getWidth(), 0F);
		Color[] arrayOfColor = { Color.WHITE, new Color(176, 196, 240) };
		float[] arrayOfFloat = { 0F, 1F };
		// LinearGradientPaint rejects equal start and end points, so painting needs a width above
		// zero.
		localGraphics2D.setPaint(new LinearGradientPaint(localFloat1,
				localFloat2, arrayOfFloat, arrayOfColor));
		localGraphics2D.fillRect(0, 0, getWidth(), getHeight());

		// Restores the colour the caller passed in.
		localGraphics2D.setColor(localColor);
	}

}
