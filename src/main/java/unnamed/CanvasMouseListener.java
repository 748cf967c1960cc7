/*
 * Handles clicks and hover on a CanvasPanel, and shares its hover styling with
 * CanvasMouseMotionListener. Entering makes the panel's border and background fully opaque.
 * Leaving fades both back to alpha 77. Both hover steps are skipped while the active story box is
 * being dragged.
 */
package unnamed;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.border.LineBorder;

final class CanvasMouseListener
	extends MouseAdapter
{
	private CanvasPanel panel;

	CanvasMouseListener(CanvasPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		CanvasPanel me = this.panel;

		Insets brdinst = new Insets(0, 0, 0, 0);
		if (me.getBorder() != null) {
			brdinst = me.getBorder().getBorderInsets(me);
		}

		// The click position is taken relative to the area inside the border and then divided by
		// the panel-to-canvas ratio; with a 196-pixel inner width and canvasWidth 980 the ratio is
		// 0.2, so a click at x 20 becomes canvas x 100.
		Point p = new Point(event.getX() - brdinst.left, event.getY()
			- brdinst.top);

		int width = me.getWidth() - brdinst.left - brdinst.right;
		int height = me.getHeight() - brdinst.top - brdinst.bottom;

		float widthRatio = (float) width / me.canvasWidth;
		float heightRatio = (float) height / me.canvasHeight;

		p.x /= widthRatio;
		p.y /= heightRatio;

		new Point(p);
	}

	/**
	 * マウスカーソルがパネルコンポーネント内に進出したときに、パネルの表示効果を一部変化させる。
	 */
	@Override
	public final void mouseEntered(MouseEvent e) {
		CanvasPanel me = this.panel;

		if (me.dispatcher.getCanvas().isDragging()
			|| (StoryCanvas.activeBox != null && StoryCanvas.activeBox.isDragging())) {
			return;
		}

		me.setBorder(new LineBorder(new Color(0, 0, 0, 255), 2));
		Color c = me.getBackground();
		me.setBackground(new Color(c.getRed(), c.getGreen(), c.getBlue(), 255));
		if (me.getParent() != null) {
			me.getParent().repaint();
		}
	}

	/**
	 * マウスカーソルがパネルコンポーネント内から出たときに、パネルの表示効果を元に戻す。
	 * <br>
	 * パネルの描画効果が変化しないように設定されている場合は、このメソッドは無視される。
	 */
	@Override
	public final void mouseExited(MouseEvent e) {
		CanvasPanel me = this.panel;

		// A locked panel keeps its hover styling, so leaving the panel does not fade it.
		if (me.locked) {
			return;
		}

		if (StoryCanvas.activeBox != null && StoryCanvas.activeBox.isDragging()) {
			return;
		}

		me.setBorder(new LineBorder(new Color(0, 0, 0, 77), 2));
		Color c = me.getBackground();
		me.setBackground(new Color(c.getRed(), c.getGreen(), c.getBlue(), 77));
		if (me.getParent() != null) {
			me.getParent().repaint();
		}
	}
}
