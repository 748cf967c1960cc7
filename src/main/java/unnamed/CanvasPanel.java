/*
 * Draws a scaled-down overview of the story's boxes, plus a red selector frame that marks a region
 * of the larger canvas. The panel keeps the canvas size in canvasWidth/canvasHeight and the
 * selector rectangle in canvas units. Every layout and paint step divides the inner panel size by
 * the canvas size and multiplies canvas coordinates by that ratio, after shifting them so that the
 * box margin (clamped to at most 0) lands at the panel's origin. The size grows through
 * fitToContent, setItemsAndView, growWidth and growHeight, and updateCanvasSize may also shrink
 * it. Each change is posted to the MainFrame as UPDATE_CANVAS_AREA.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * キャンバスのコンポーネント内で、現在、編集されているストーリーのボックスが配置されている領域をここで取り囲んで表す。
 * 
 * @see StoryCanvas
 */
public final class CanvasPanel
	extends JLayeredPane
{
	/*
	 * リスナの呼び出し元
	 */
	public final MainFrame dispatcher;

	/*
	 * キャンバスのサイズに関するフィールド
	 */

	public Vector items = null;

	/**
	 * Canvas size in canvas units; it is -1 until set. Every scale ratio divides by these values,
	 * so they need positive values before the selector is laid out or boxes are painted.
	 */
	public int canvasWidth = -1;

	public int canvasHeight = -1;

	/**
	 * Selector rectangle in canvas units, converted to panel pixels by updateSelector and
	 * setItemsAndView; the constructor sets the position to 0,0 while the size stays -1.
	 */
	public int selectorX = -1;

	public int selectorY = -1;

	public int selectorWidth = -1;

	public int selectorHeight = -1;

	/*
	 * 表示効果の変化を抑止するフラグ
	 */
	boolean locked = false;

	/*
	 * 選択枠のドラッグ操作に関するフィールド
	 */

	int dragStartX = -1;

	int dragStartY = -1;

	int dragStartSelectorX = -1;

	int dragStartSelectorY = -1;

	boolean dragging = false;

	/*
	 * コンポーネント
	 */

	javax.swing.JPanel selector;

	/**
	 * インスタンスの生成。
	 */
	public CanvasPanel(MainFrame dispatcher) {
		super();
		this.dispatcher = dispatcher;

		this.selectorX = 0;
		this.selectorY = 0;

		// The starting alpha of 77 matches the faded state that mouseExited restores.
		// initComponents runs last so that selector exists before any setEnabled or layout call.
		setBackground(new Color(220, 236, 247, 77));
		setBorder(new LineBorder(new Color(0, 0, 0, 77), 2));

		initComponents();
	}

	/**
	 * キャンバス領域の値を、現在のキャンバス領域のサイズに基づいてフレームに反映する。
	 */
	public final void updateCanvasSize() {
		// The canvas goes back to its default size, which the map then takes.
		this.dispatcher.getCanvas().resetCanvasSize();
		Rectangle cas = new Rectangle(this.dispatcher.getCanvas().getCanvasWidth(), this.dispatcher.getCanvas().getCanvasHeight());
		// Unlike the grow methods, these lines copy the canvas values unconditionally, so the
		// stored size can shrink.
		this.canvasWidth = cas.width;
		this.canvasHeight = cas.height;
		if (this.dispatcher != null) {
			this.dispatcher.postChange("UPDATE_CANVAS_AREA", null, new Dimension(this.canvasWidth, this.canvasHeight));
		}
	}

	@Override
	public final void setEnabled(boolean b) {
		super.setEnabled(b);
		// A disabled panel hides the selector; updateSelector then repositions it and posts the
		// canvas size again.
		this.selector.setVisible(b);
		updateSelector();
	}

	/*
	 * パネルのサイズを制御するためのヘルパメソッド
	 * 
	 * これらのメソッドは、それぞれ引数で指定された値がフィールドに記録されている値より大きい場合のみ、
	 * 値を更新してフレームに通知する。
	 */

	public final void growWidth(int newWidth) {
		// Only a larger width is stored and announced, so the area never shrinks here; an equal or
		// smaller value causes no notification.
		if (newWidth > this.canvasWidth) {
			this.canvasWidth = newWidth;
			if (this.dispatcher != null) {
				this.dispatcher.postChange("UPDATE_CANVAS_AREA", null, new Dimension(this.canvasWidth, this.canvasHeight));
			}
		}
	}

	public final void growHeight(int newHeight) {
		// Same rule as growWidth, applied to the height.
		if (newHeight > this.canvasHeight) {
			this.canvasHeight = newHeight;
			if (this.dispatcher != null) {
				this.dispatcher.postChange("UPDATE_CANVAS_AREA", null, new Dimension(this.canvasWidth, this.canvasHeight));
			}
		}
	}

	/**
	 * ストーリーの内容に合ったサイズでキャンバス領域を表す枠を再配置し再構成する。
	 */
	public final void fitToContent() {

		// With no items there is nothing to fit, so the size and selector stay as they are.
		if (this.items == null) {
			return;
		}

		Point topLeft = getTopLeft(
			(CanvasElement[]) this.items.toArray(new CanvasElement[]{}));
		// Clamping keeps the canvas origin inside the area: boxes starting at x 30 give a left
		// edge of 16 after the 14 margin, and that becomes 0.
		if (topLeft.x > 0) {
			topLeft.x = 0;
		}
		if (topLeft.y > 0) {
			topLeft.y = 0;
		}
		Point bottomRight = getBottomRight(
			(CanvasElement[]) this.items.toArray(new CanvasElement[]{}));
		// The area is also at least as large as the parent, which must be non-null here; a parent
		// 400 wide forces a right edge of 399 or more.
		if (bottomRight.x < this.getParent().getWidth() - 1) {
			bottomRight.x = this.getParent().getWidth() - 1;
		}
		if (bottomRight.y < this.getParent().getHeight() - 1) {
			bottomRight.y = this.getParent().getHeight() - 1;
		}
		Rectangle b = boundsOf(topLeft, bottomRight);

		// Width and height only ever grow here, each axis on its own.
		if (b.width > this.canvasWidth) {
			this.canvasWidth = b.width;
		}
		if (b.height > this.canvasHeight) {
			this.canvasHeight = b.height;
		}
		updateSelector();		
	}

	/**
	 * 表示するボックスと表示範囲を設定し、選択枠を再配置する。
	 * <br>
	 * <code>contents</code> に <code>null</code> を渡すと、編集されているストーリーのボックスを用いる。
	 * <br>
	 * <code>rect</code> に <code>null</code> を渡すと、ボックス群と親コンポーネントを囲う範囲を用いる。
	 */
	public final void setItemsAndView(Vector contents, Rectangle rect) {
		// A null contents takes the story's item vector itself rather than a copy, so later
		// changes to that vector show up in later paints.
		this.items = ((contents == null) ? this.dispatcher.getStory()
			.items : contents);

		Point topLeft;
		Rectangle selRect;
		if (rect == null) {
			topLeft = getTopLeft((CanvasElement[]) this.items.toArray(new CanvasElement[]{}));
			if (topLeft.x > 0) {
				topLeft.x = 0;
			}
			if (topLeft.y > 0) {
				topLeft.y = 0;
			}

			Point bottomRight = getBottomRight((CanvasElement[]) this.items.toArray(new CanvasElement[]{}));
			if (bottomRight.x < getParent().getWidth() - 1) {
				bottomRight.x = getParent().getWidth() - 1;
			}
			if (bottomRight.y < getParent().getHeight() - 1) {
				bottomRight.y = getParent().getHeight() - 1;
			}

			selRect = boundsOf(topLeft, bottomRight);

		} else {
			// A caller's rect supplies both the size and the origin, but the origin is still
			// clamped to 0 below, so a rect at 50,50 is treated as starting at 0,0 when the
			// selector is placed.
			topLeft = rect.getLocation();
			selRect = rect;
		}

		if (selRect.width > canvasWidth) {
			canvasWidth = selRect.width;
		}
		if (selRect.height > canvasHeight) {
			canvasHeight = selRect.height;
		}

		Insets brdinst = new Insets(0, 0, 0, 0);
		if (this.getBorder() != null) {
			brdinst = this.getBorder().getBorderInsets(this);
		}

		// This repeats the clamp for the rect branch; the computed branch has already applied it.
		if (topLeft.x > 0) {
			topLeft.x = 0;
		}
		if (topLeft.y > 0) {
			topLeft.y = 0;
		}

		int width = getWidth() - brdinst.left - brdinst.right;
		int height = getHeight() - brdinst.top - brdinst.bottom;

		float widthRatio = (float) width / canvasWidth;
		float heightRatio = (float) height / canvasHeight;

		// With inner width 196, canvasWidth 980, selectorX 100 and topLeft.x -4, the selector's
		// panel x is (100 + 4) * 0.2 = 20.8, truncated to 20.
		this.selector.setBounds((int) ((selectorX - topLeft.x) * widthRatio),
			(int) ((selectorY - topLeft.y) * heightRatio),
			(int) (selectorWidth * widthRatio),
			(int) (selectorHeight * heightRatio));

		/*
		 * キャンバス領域のサイズをフレームに通知する。
		 */

		if (dispatcher != null) {
			dispatcher.postChange("UPDATE_CANVAS_AREA", null, new Dimension(canvasWidth, canvasHeight));
		}

		// Needs a parent; repainting it covers both the translucent panel and the moved selector.
		getParent().repaint();
		return;
	}

	/**
	 * 現時点でのキャンバス領域のサイズに合わせて選択枠を再配置し、キャンバス領域のサイズをフレームに通知する。
	 */
	public final void updateSelector() {

		// With no items the offset is 0,0, so selector coordinates map directly. Otherwise the
		// same clamped box margin as in setItemsAndView is subtracted, which keeps both methods in
		// step.
		Point topLeft = new Point();
		if (items != null) {
			topLeft = CanvasPanel.getTopLeft((CanvasElement[]) items.toArray(new CanvasElement[]{}));
		}

		Insets brdinst = new Insets(0, 0, 0, 0);
		if (this.getBorder() != null) {
			brdinst = this.getBorder().getBorderInsets(this);
		}

		if (topLeft.x > 0) {
			topLeft.x = 0;
		}
		if (topLeft.y > 0) {
			topLeft.y = 0;
		}

		int width = getWidth() - brdinst.left - brdinst.right;
		int height = getHeight() - brdinst.top - brdinst.bottom;

		float widthRatio = (float) width / canvasWidth;
		float heightRatio = (float) height / canvasHeight;

		this.selector.setBounds((int) ((selectorX - topLeft.x) * widthRatio),
			(int) ((selectorY - topLeft.y) * heightRatio),
			(int) (selectorWidth * widthRatio),
			(int) (selectorHeight * heightRatio));

		/*
		 * キャンバス領域のサイズをフレームに通知する。
		 */

		if (dispatcher != null) {
			dispatcher.postChange("UPDATE_CANVAS_AREA", null, new Dimension(canvasWidth, canvasHeight));
		}

		getParent().repaint();
		return;
	}

	/**
	 * 背景と枠を描画し、現在、編集されているストーリーのボックスを描画する。
	 */
	@Override
	protected final void paintComponent(Graphics gfx) {
		// Painting happens on a copy of the context, so the rendering hints and colors set here do
		// not carry over to other painting done with gfx.
		Graphics2D g2d = (Graphics2D) gfx.create();
		applyRenderingHints(g2d);

		Color previousColor = g2d.getColor();

		int width = getWidth();
		int height = getHeight();
		g2d.setColor(getBackground());
		// The whole panel, border area included, is filled with the translucent background before
		// the border and boxes are drawn over it.
		g2d.fillRect(0, 0, width, height);
		paintBorder(g2d);

		g2d = paintItems(g2d);
		g2d.setColor(previousColor);
		g2d.dispose();
	}

	/**
	 * 現在、編集されているストーリーのボックスをパネル上に描画する。
	 * <br>
	 * キャンバス領域での座標を、パネルとキャンバス領域のサイズの比率でパネル上での座標に変換してから表示位置を決める。
	 * 
	 * @param g2d
	 *           パネル上に描画するためのグラフィックコンテキスト。
	 * @return 描画用コンテキスト。
	 * @see #applyRenderingHints(Graphics2D)
	 */
	protected final Graphics2D paintItems(Graphics2D g2d) {

		if (this.items != null) {
			Color prystroke = g2d.getColor();

			int rectX0;
			int rectY0;

			// Boxes are shifted by the same clamped minimum (scaled coordinates minus 14) that the
			// selector uses, so the boxes and the selector line up.
			int rectX = getMinX((CanvasElement[]) this.items.toArray(new CanvasElement[]{}));
			int rectY = getMinY((CanvasElement[]) this.items.toArray(new CanvasElement[]{}));

			Insets brdinst = new Insets(0, 0, 0, 0);
			if (this.getBorder() != null) {
				brdinst = this.getBorder().getBorderInsets(this);
			}

			if (rectX > 0) {
				rectX = 0;
			}
			if (rectY > 0) {
				rectY = 0;
			}

			int w = getWidth() - brdinst.left - brdinst.right;
			int h = getHeight() - brdinst.top - brdinst.bottom;
			float widthRatio = (float) w / this.canvasWidth;
			float heightRatio = (float) h / this.canvasHeight;

			// Each box takes the panel's background alpha, so boxes fade to 77 and turn opaque
			// together with the panel on hover.
			int fillAlpha = getBackground().getAlpha();

			// Used CanvasItem coordinates
			int usedType = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.zoom.type"));
			// The system property must hold an integer, since parseInt throws
			// NumberFormatException on a missing or non-numeric value. The values 1, 5 and 6
			// choose scaled, screen or center coordinates, and any other number falls back to
			// scaled ones.
			int usedX0, usedY0;
			for (int j = 0; j < this.items.size(); j++) {

				// select the type of getting X coordinate
				switch (usedType) {
				case 1:
					usedX0 = ((CanvasElement)this.items.get(j)).getScaledX();
					usedY0 = ((CanvasElement)this.items.get(j)).getScaledY();
					break;
				case 5:
					usedX0 = ((CanvasElement)this.items.get(j)).getScreenX();
					usedY0 = ((CanvasElement)this.items.get(j)).getScreenY();
					break;
				case 6:
					usedX0 = ((CanvasElement)this.items.get(j)).getCenterX();
					usedY0 = ((CanvasElement)this.items.get(j)).getCenterY();
					break;
				default:
					usedX0 = ((CanvasElement)items.get(j)).getScaledX();
					usedY0 = ((CanvasElement)items.get(j)).getScaledY();
					break;
				}

				// create rect
				rectX0 = (int) ((usedX0 - rectX) * widthRatio);
				rectY0 = (int) ((usedY0 - rectY) * heightRatio);

				int originWidth = (int) (((CanvasElement)this.items.get(j)).getScaledWidth() * widthRatio);
				int originHeight = (int) (((CanvasElement)this.items.get(j)).getScaledHeight() * heightRatio);

				// The border insets move boxes inside the border; a box at scaled x 10, with rectX
				// -4 and ratio 0.2, gives (14 * 0.2) truncated to 2, then panel x 4 after a
				// 2-pixel border.
				rectX0 += brdinst.left;
				rectY0 += brdinst.top;

				// draw plane
				int rgbFill = ((CanvasElement)this.items.get(j)).getBackgroundColor().getRGB();
				// Only the red, green and blue bytes of the box colors are kept; the alpha byte is
				// replaced by fillAlpha.
				g2d.setColor(new Color((rgbFill >> 16) & 0xff, (rgbFill >> 8) & 0xff, rgbFill & 0xff, fillAlpha));
				g2d.fillRect(rectX0, rectY0, originWidth, originHeight);

				// draw edge
				int rgbEdge = ((CanvasElement)this.items.get(j)).getBorderColor().getRGB();
				g2d.setColor(new Color((rgbEdge >> 16) & 0xff, (rgbEdge >> 8) & 0xff, rgbEdge & 0xff, fillAlpha));
				// Subtracting one keeps the outline inside the filled area, since drawRect covers
				// width + 1 pixels.
				g2d.drawRect(rectX0, rectY0, originWidth - 1, originHeight - 1);
			}
			g2d.setColor(prystroke);
		}

		return g2d;
	}

	/**
	 * ボックスが配置される矩形の左上部分の頂点座標を返す。
	 * 
	 * @param elements
	 *           一つ以上のボックス。
	 * @return <code>elements</code> のボックス群を囲う矩形領域で、最も左、最も上に位置する頂点の座標。
	 */
	public static Point getTopLeft(CanvasElement[] elements) {
		return new Point(getMinX(elements), getMinY(elements));
	}

	/**
	 * Returns the smallest scaled x minus a 14-unit margin; for x values 30 and 10 it returns -4,
	 * and for an empty array it returns -15.
	 */
	private static int getMinX(CanvasElement[] elements) {
		int prev = -1;
		if (elements.length > 0) {
			prev = (int) elements[0].getScaledX();
		}
		for (int j = 1; j < elements.length; j++) {
			int next;
			if ((next = (int) elements[j].getScaledX()) < prev) {
				prev = next;
			}
		}

		prev -= 14;

		return prev;
	}

	/**
	 * Same as getMinX, on the y axis.
	 */
	private static int getMinY(CanvasElement[] elements) {
		int prev = -1;
		if (elements.length > 0) {
			prev = (int) elements[0].getScaledY();
		}
		for (int j = 1; j < elements.length; j++) {
			int next;
			if ((next = (int) elements[j].getScaledY()) < prev) {
				prev = next;
			}
		}

		prev -= 14;

		return prev;
	}

	/**
	 * ノードが配置される矩形の右下部分の頂点座標を返す。
	 * 
	 * @param elements
	 *           一つ以上のノード。
	 * @return <code>elements</code> のノード群を囲う矩形領域で、最も右、最も下に位置する頂点の座標。
	 */
	public static Point getBottomRight(CanvasElement[] elements) {
		return new Point(getMaxX(elements), getMaxY(elements));
	}

	/**
	 * Returns the largest right edge (x + width - 1) plus the 14 margin; a box at 10 with width 50
	 * gives 59 + 14 = 73, and an empty array gives 13.
	 */
	private static int getMaxX(CanvasElement[] elements) {
		int prev = -1;
		if (elements.length > 0) {
			prev = (int) elements[0].getScaledX() + (int) elements[0].getScaledWidth() - 1;
		}
		for (int j = 1; j < elements.length; j++) {
			int next;
			if ((next = (int) elements[j].getScaledX() + (int) elements[j].getScaledWidth() - 1) > prev) {
				prev = next;
			}
		}

		prev += 14;

		return prev;
	}

	/**
	 * Same as getMaxX, on the y axis using the height.
	 */
	private static int getMaxY(CanvasElement[] elements) {
		int prev = -1;
		if (elements.length > 0) {
			prev = (int) elements[0].getScaledY() + (int) elements[0].getScaledHeight() - 1;
		}
		for (int j = 1; j < elements.length; j++) {
			int next;
			if ((next = (int) elements[j].getScaledY() + (int) elements[j].getScaledHeight() - 1) > prev) {
				prev = next;
			}
		}
		prev += 14;

		return prev;
	}

	/**
	 * 矩形領域の左上・右下の各座標を、その矩形を囲う <code>Rectangle</code> インスタンスとして返す。
	 */
	private static Rectangle boundsOf(Point min, Point max) {
		// Both corners are inclusive, hence the + 1: corners at -4 and 73 give a width of 78.
		return new Rectangle(min.x, min.y, max.x + 1 - min.x, max.y + 1
			- min.y);
	}

	/**
	 * Shared with SelectorPanel; these hints favour quality and anti-aliasing over speed, for both
	 * shapes and text.
	 */
	static void applyRenderingHints(Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
			RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
			RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
			RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
			RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	/*
	 * コンポーネント群の初期化
	 */
	private void initComponents() {
		selector = new SelectorPanel();
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// The panel is held at 200 by 150 when its layout honours minimum and maximum sizes.
		this.setMaximumSize(new Dimension(200, 150));
		this.setMinimumSize(new Dimension(200, 150));
		this.setName("Form");
		this.setOpaque(true);
		// The panel's listeners handle hover styling, while the selector gets its own mouse and
		// motion listeners below.
		this.addMouseListener(new CanvasMouseListener(this));
		this.addMouseMotionListener(new CanvasMouseMotionListener(this));

		selector.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
		selector.setCursor(new Cursor(Cursor.HAND_CURSOR));
		selector.setName("selector");
		selector.setOpaque(false);
		selector.addMouseListener(new SelectorMouseListener(this));
		selector.addMouseMotionListener(new SelectorDragListener(this));

		GroupLayout slLayout = new GroupLayout(selector);
		selector.setLayout(slLayout);
		slLayout.setHorizontalGroup(
			slLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
		);
		slLayout.setVerticalGroup(
			slLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
		);

		// The selector starts empty on the drag layer, above other content of this layered pane,
		// until updateSelector or setItemsAndView gives it a size.
		this.selector.setBounds(0, 0, 0, 0);
		this.add(selector, JLayeredPane.DRAG_LAYER);
	}

} // End of CanvasPanel
