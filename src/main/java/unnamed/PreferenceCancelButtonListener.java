package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that calls <code>closeWithResult(-1)</code> on the preferences dialog.
 */
final class PreferenceCancelButtonListener implements ActionListener
{
  /** The preferences dialog. */
  private StoryPreferenceDialog dialog;

  /**
   * Creates the listener for the given owner window.
   */
  PreferenceCancelButtonListener(StoryPreferenceDialog dialog)
  {
    /** Store the preferences dialog. */

    this.dialog = dialog;
  }

  /**
   * Passes -1 to the preferences dialog's <code>closeWithResult</code> method.
   */
  public final void actionPerformed(ActionEvent e)
  {
    // Every action event closes the dialog with result -1.
    dialog.closeWithResult(-1);
  }
}
