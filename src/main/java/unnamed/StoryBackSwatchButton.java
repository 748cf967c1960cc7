package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * A button painted as a swatch of the preferences dialog's current color.
 */
@SuppressWarnings("serial")
final class StoryBackSwatchButton extends JButton
{
  /** The preferences dialog. */
  private StoryPreferenceDialog dialog;

  /**
   * The swatch color is read from this window.
   */
  StoryBackSwatchButton(StoryPreferenceDialog dialog)
  {
    /** Store the preferences dialog. */

    this.dialog = dialog;
  }

  /**
   * Fills the button area with the preferences dialog's swatch color and draws a
   * black border around it.
   */
  @Override
  public final void paintComponent(final Graphics g)
  {
    /** Fill the button area with the swatch color. */

    final Graphics2D g2d = (Graphics2D) g;

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);

    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    // swatchColor is read on every paint, so a change shows only after a repaint.
    g2d.setColor(dialog.storyBackColor);
    g2d.fillRect(2, 2, 26, 16);
    g2d.setColor(Color.black);
    // drawRect covers width + 1 pixels, so 25 x 15 outlines the same 26 x 16 area as the fill, x 2
    // to 27.
    g2d.drawRect(2, 2, 25, 15);
  }
}
