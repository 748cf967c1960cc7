package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A listener for closing the preferences dialog.
 */
final class PreferenceWindowCloser extends WindowAdapter
{
  /** The preferences dialog. */
  private StoryPreferenceDialog dialog;

  /**
   * Creates the listener for the given owner window.
   */
  PreferenceWindowCloser(StoryPreferenceDialog dialog)
  {
    /** Store the preferences dialog. */

    this.dialog = dialog;
  }

  /**
   * When the user closes the window, passes -1 to its <code>closeWithResult</code>
   * method.
   */
  @Override
  public final void windowClosing(final WindowEvent e)
  {
    // Closing the window has the same effect as PreferenceCancelButtonListener: closeWithResult(-1).
    dialog.closeWithResult(-1);
  }
}
