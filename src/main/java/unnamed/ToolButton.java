/*
 * Paints a flat toolbar button by hand from three flags: hovered, pressed and selected. These are
 * set by the mouse listeners, by HoverManager and by ToolButtonGroup. paintComponent picks one
 * look per state (pressed, hovered and selected, hovered, idle or disabled), each with its own
 * icon, and can then overlay a colored marker square and a bottom bar. setSelected keeps the group
 * informed, and setButtonSize sets the box that painting is laid out in.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Toolbar button with its own hover, pressed and selected painting
 */

public final class ToolButton extends JButton
{
	// Colors
	private Color hoverColor;
	private Color selColor;
	private Color highlightColor;
	
	// Tracker of hover status
	public HoverManager hoverManager;
	// Selection Manager
	public ToolButtonGroup selectionGroup;
	// Private use flags
	private boolean hovered = false;
	/**
	 * Package-visible so ToolButtonMouseAdapter can set it on press and clear it on release;
	 * painting checks it before hovered.
	 */
	boolean pressed = false;
	/**
	 * Kept apart from the button model; isSelected returns this flag.
	 */
	boolean selected = false;
	
	/**
	 * When true, a press toggles selection through selectionGroup; otherwise presses never change
	 * selection.
	 */
	boolean toggleOnClick = false;
	
	/**
	 * Optional strip drawn near the bottom in every state, disabled included.
	 */
	public Color bottomBarColor = null;
	/**
	 * Optional square drawn at the top left in every enabled state, never when disabled.
	 */
	public Color markerColor = null;
	/**
	 * Scale applied to the whole painting; it starts at 1.
	 */
	private float scale = 1f;
	/**
	 * Size of the painting box, used in place of the component's real size: 26 by 26 from the
	 * constructor, changed by setButtonSize.
	 */
	private int prefWidth = -1;
	private int prefHeight = -1;
	
	public ToolButton(boolean intendedToBeSelectable)
	{
		super();
		toggleOnClick = intendedToBeSelectable;
		hoverColor = new Color(153,153,153);
		selColor = new Color(90,90,90);
		highlightColor = new Color(180,180,180);
		ToolButton toolButton = this;
		prefWidth = 26;
		prefHeight = 26;
		// With no border and no filled content area, paintComponent alone draws the button.
		toolButton.setBorder(null);
		toolButton.setBorderPainted(false);
		toolButton.setContentAreaFilled(false);
		toolButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		toolButton.setFocusable(false);
		toolButton.setHorizontalTextPosition(0);
		toolButton.setIconTextGap(0);
		toolButton.setMargin(new Insets(2,2,2,2));
		toolButton.setName("Form");
		// These listeners drive hovered and pressed; hover tracking works only once hoverManager
		// is set.
		toolButton.addMouseListener(new ToolButtonMouseAdapter(toolButton));
		toolButton.addMouseMotionListener(new ToolButtonMotionListener(toolButton));
	}
	
	public final void paintComponent(Graphics g)
	{
		if (g == null) return;
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		// Scaling comes first, so every coordinate below is in the unscaled fw by fh box.
		g2.scale(this.scale, this.scale);
		// The box comes from prefWidth and prefHeight, not getWidth and getHeight, so a button
		// laid out larger draws in its top-left part.
		int fw = this.prefWidth;
		int fh = this.prefHeight;
		if(this.isEnabled()){
			//Hover, Select
			if(this.pressed == false)
			{
				if(this.hovered == true)
				{
					if(this.selected == false)
					{
						// Not selected
						g2.setColor(hoverColor);
						g2.drawRoundRect(0,0,fw-1,fh-1,5,5);
						Point2D.Float pt1 = new Point2D.Float(0,0);
						// The gradient runs down the box height from grey to black; fh>0 keeps the
						// end point off the start point, which LinearGradientPaint rejects.
						Point2D.Float pt2 = new Point2D.Float(0,fh>0?fh:1.0f);
						float[] dist = {0.0f, 1.0f};
						Color[] colors = {
								new Color(110,110,110),
								new Color(0,0,0),
						};
						LinearGradientPaint lg = new LinearGradientPaint(pt1,pt2,dist,colors);
						g2.setPaint(lg);
						g2.fillRoundRect(1,1,fw-2,fh-2,5,5);
						if(this.markerColor != null)
						{
							// Inside this branch hovered is true, so the marker outline is always
							// translucent white.
							if(
									(this.hovered == false)
									&& (this.selected == false)
									&& (this.pressed == false)
									)
							{
								g2.setColor(new Color(0,0,0,60));
							}else
							{
								g2.setColor(new Color(255,255,255,77));
							}
							g2.drawRect(3,2,12,11);
							g2.setColor(new Color(this.markerColor.getRed(), this.markerColor.getGreen(), this.markerColor.getBlue(), 220));
							g2.fillRect(4,3,11,10);
						}
						// Icons must be ImageIcon instances and are centered: a 16 px icon in a 26
						// px box is drawn at offset 5.
						if(this.getRolloverIcon() != null)
						{
							ImageIcon ico = (ImageIcon)this.getRolloverIcon();
							int x = ico.getIconWidth();
							int y = ico.getIconHeight();
							int offX = (fw-x)/2;
							int offY = (fh-y)/2;
							g2.drawImage(ico.getImage(), offX, offY, x, y, null);
						}
					}else
					{
						// Selected
						g2.setColor(highlightColor);
						g2.drawRoundRect(0,0,fw-1,fh-1,5,5);
						Point2D.Float pt1 = new Point2D.Float(0,0);
						Point2D.Float pt2 = new Point2D.Float(0,fh>0?fh:1.0f);
						float[] dist = {0.0f, 1.0f};
						// The same gradient reversed, black at the top, also used for the pressed
						// state.
						Color[] colors = {
								new Color(0,0,0),
								new Color(110,110,110),
						};
						LinearGradientPaint lg = new LinearGradientPaint(pt1,pt2,dist,colors);
						g2.setPaint(lg);
						g2.fillRoundRect(1,1,fw-2,fh-2,5,5);
						if(this.markerColor != null)
						{
							if(
									(this.hovered == false)
									&& (this.selected == false)
									&& (this.pressed == false)
									)
							{
								g2.setColor(new Color(0,0,0,60));
							}else
							{
								g2.setColor(new Color(255,255,255,77));
							}
							g2.drawRect(3,2,12,11);
							g2.setColor(new Color(this.markerColor.getRed(), this.markerColor.getGreen(), this.markerColor.getBlue(), 220));
							g2.fillRect(4,3,11,10);
						}
						if(this.getRolloverSelectedIcon() != null)
						{
							ImageIcon ico = (ImageIcon)this.getRolloverSelectedIcon();
							int x = ico.getIconWidth();
							int y = ico.getIconHeight();
							int offX = (fw-x)/2;
							int offY = (fh-y)/2;
							g2.drawImage(ico.getImage(), offX, offY, x, y, null);
						}
					}
				}else //no MouseOver
				{
					if(this.markerColor != null)
					{
						// Here hovered and pressed are false, so the outline is dark only when the
						// button is not selected.
						if(
								(this.hovered == false)
								&& (this.selected == false)
								&& (this.pressed == false)
								)
						{
							g2.setColor(new Color(0,0,0,60));
						}else
						{
							g2.setColor(new Color(255,255,255,77));
						}
						g2.drawRect(3,2,12,11);
						g2.setColor(new Color(this.markerColor.getRed(), this.markerColor.getGreen(), this.markerColor.getBlue(), 220));
						g2.fillRect(4,3,11,10);
					}
					// The idle state draws no frame or fill, only the marker and the normal icon.
					if(this.getIcon() != null)
					{
						ImageIcon ico = (ImageIcon)this.getIcon();
						int x = ico.getIconWidth();
						int y = ico.getIconHeight();
						int offX = (fw-x)/2;
						int offY = (fh-y)/2;
						g2.drawImage(ico.getImage(), offX, offY, x, y, null);
					}
				}
			}else
			{
				// Pressed uses the same frame and gradient as hovered-selected, but with the
				// selected icon whatever the selection state.
				g2.setColor(highlightColor);
				g2.drawRoundRect(0,0,fw-1,fh-1,5,5);
				Point2D.Float pt1 = new Point2D.Float(0,0);
				Point2D.Float pt2 = new Point2D.Float(0,fh>0?fh:1.0f);
				float[] dist = {0.0f, 1.0f};
				Color[] colors = {
						new Color(0,0,0),
						new Color(110,110,110),
				};
				LinearGradientPaint lg = new LinearGradientPaint(pt1,pt2,dist,colors);
				g2.setPaint(lg);
				g2.fillRoundRect(1,1,fw-2,fh-2,5,5);
				if(this.markerColor != null)
				{
					// Pressed is true here, so the marker outline is always translucent white.
					if(
							(this.hovered == false)
							&& (this.selected == false)
							&& (this.pressed == false)
							)
					{
						g2.setColor(new Color(0,0,0,60));
					}else
					{
						g2.setColor(new Color(255,255,255,77));
					}
					g2.drawRect(3,2,12,11);
					g2.setColor(new Color(this.markerColor.getRed(), this.markerColor.getGreen(), this.markerColor.getBlue(), 220));
					g2.fillRect(4,3,11,10);
				}
				if(this.getSelectedIcon() != null)
				{
					ImageIcon ico = (ImageIcon)this.getSelectedIcon();
					int x = ico.getIconWidth();
					int y = ico.getIconHeight();
					int offX = (fw-x)/2;
					int offY = (fh-y)/2;
					g2.drawImage(ico.getImage(), offX, offY, x, y, null);
				}
			}
		}else
		{
			//Disabled
			if(this.getDisabledIcon() != null)
			{
				// Disabled buttons get no frame or marker, only the disabled icon if there is one.
				ImageIcon ico = (ImageIcon)this.getDisabledIcon();
				int x = ico.getIconWidth();
				int y = ico.getIconHeight();
				int offX = (fw-x)/2;
				int offY = (fh-y)/2;
				g2.drawImage(ico.getImage(), offX, offY, x, y, null);
			}
		}
		// Drawn after the state branches, so the bar sits over the icon, disabled state included;
		// its outline is dark only when the button is fully idle.
		if(this.bottomBarColor != null)
		{
			if(
					(this.hovered == false)
					&& (this.selected == false)
					&& (this.pressed == false)
					)
			{
				g2.setColor(new Color(0,0,0,60));
			}else
			{
				g2.setColor(new Color(255,255,255,77));
			}
			g2.drawRect(7,18,12,3);
			g2.setColor(this.bottomBarColor);
			g2.fillRect(8,19,11,2);
		}
	}

	final void setHovered(boolean hover)
	{
		// Repaints only on a real change, so the repeated calls from every mouse move trigger no
		// repaint.
		if(hovered != hover)
		{
			this.hovered = hover;
			this.repaint();
		}
	}

	@Override
	public final void setSelected(boolean select)
	{
		// The change check also ends recursion: the group calls back into setSelected, which
		// returns because the flag already matches.
		if(selected != select)
		{
			this.selected = select;
			super.setSelected(select);
			this.repaint();
			if(this.selectionGroup != null)
			{
				this.selectionGroup.select(this, select);
			}
		}
	}

	public final boolean isSelected()
	{
		// Reads the local flag, not the button model.
		return (this.selected);
	}

	public final void setButtonSize(Dimension dimension)
	{
		// Sets the painting box along with the minimum, preferred and maximum sizes, so layout and
		// drawing use the same size.
		this.prefWidth = (int)dimension.width;
		this.prefHeight = (int)dimension.height;
		super.setMinimumSize(dimension);
		super.setPreferredSize(dimension);
		super.setMaximumSize(dimension);
	}
}
