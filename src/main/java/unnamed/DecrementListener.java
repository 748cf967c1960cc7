package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that calls <code>step(-1)</code> on the owner window.
 */
final class DecrementListener implements ActionListener
{
  /** The owner window. */
  private StoryPreferenceDialog frame;

  /**
   * Creates the listener for the given owner window.
   */
  DecrementListener(StoryPreferenceDialog mainFrame)
  {
    /** Store the owner window. */

    frame = mainFrame;
  }

  /**
   * Passes -1 to the owner window's <code>step</code> method.
   */
  public final void actionPerformed(ActionEvent e)
  {
    // Every action event steps by exactly -1.
    frame.closeWithResult(-1);
  }
}
