package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * Fills the whole panel with a left-to-right gradient from white to a light blue. The gradient is
 * rebuilt from the current width on every paint.
 */
final class GradientPanel5 extends JPanel {

	@Override
	public final void paintComponent(Graphics g) {
		// The caller's colour is saved here and restored at the end, because setPaint replaces it.
		Color color = g.getColor();
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		Point2D.Float start = new Point2D.Float(0F, 0F);
		// For a panel 200 pixels wide, the blend is halfway between the two colours at x = 100 and
		// fully light blue at x = 200.
		Point2D.Float end = new Point2D.Float(getWidth(), 0F);
		Color[] colors = { Color.WHITE, new Color(176, 196, 240) };
		float[] fractions = { 0F, 1F };
		g2d.setPaint(new LinearGradientPaint(start,
				end, fractions, colors));
		g2d.fillRect(0, 0, getWidth(), getHeight());

		g2d.setColor(color);
	}

}
