package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The BackgroundPanel class paints its whole area with its background color
 * before painting its border.
 */
class BackgroundPanel extends JPanel
{
  // ---------------------------------------------------------------------------
  /**
   * Fills the panel with the background color, paints the border and restores
   * the previous color of the graphics context.
   *
   * @param graphics the graphics context used to paint the display.
   */
  public final void paintComponent( Graphics graphics )
  {
    // Saves the caller's color so it can be restored at the end; other painting that shares this
    // graphics context expects it unchanged.
    Color preColor = graphics.getColor();
    Graphics2D graphics2D = ( Graphics2D ) graphics;
    graphics2D.setColor( getBackground() );
    // Filling comes before paintBorder so the border is drawn on top of the background instead of
    // being covered by it.
    graphics2D.fillRect( 0, 0, getWidth(), getHeight() );
    paintBorder( graphics2D );
    graphics2D.setColor( preColor );
  }
}
