/*
 * Repeats the hover effect on every mouse move over a CanvasPanel, so the panel turns opaque again
 * after a drag ends, even without a fresh enter event.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.border.LineBorder;

final class CanvasMouseMotionListener
	extends MouseMotionAdapter
{
	private CanvasPanel panel;

	CanvasMouseMotionListener(CanvasPanel panel) {
		super();
		this.panel = panel;
	}

	/**
	 * マウスポインタがパネル上で移動したときに、パネルの表示効果を一部変化させる。
	 */
	@Override
	public final void mouseMoved(MouseEvent e) {
		CanvasPanel me = this.panel;

		if (me.dispatcher.getCanvas().isDragging()
			|| (StoryCanvas.activeBox != null && StoryCanvas.activeBox.isDragging())) {
			return;
		}

		me.setBorder(new LineBorder(new Color(0, 0, 0, 255), 2));
		Color c = me.getBackground();
		me.setBackground(new Color(c.getRed(), c.getGreen(), c.getBlue(), 255));
		// The parent is repainted rather than only the panel, so whatever shows through the
		// translucent background is redrawn too.
		if (me.getParent() != null) {
			me.getParent().repaint();
		}
	}
}
