package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A listener for closing the owner window.
 */
final class WindowCloseListener3 extends WindowAdapter
{
  /** The owner window. */
  private StoryPreferenceDialog frame;

  /**
   * Creates the listener for the given owner window.
   */
  WindowCloseListener3(StoryPreferenceDialog mainFrame)
  {
    /** Store the owner window. */

    frame = mainFrame;
  }

  /**
   * When the user closes the window, passes -1 to its <code>step</code>
   * method.
   */
  @Override
  public final void windowClosing(final WindowEvent e)
  {
    // Closing the window has the same effect as DecrementListener: step(-1).
    frame.closeWithResult(-1);
  }
}
