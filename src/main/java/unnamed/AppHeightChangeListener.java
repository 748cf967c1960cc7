package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A listener for capturing the maximum value.
 */
final class AppHeightChangeListener implements ChangeListener
{
  /** The preferences dialog. */
  private StoryPreferenceDialog dialog;

  /**
   * Creates the listener for the given owner window.
   */
  AppHeightChangeListener(StoryPreferenceDialog dialog)
  {
    /** Store the preferences dialog. */

    this.dialog = dialog;
  }

  /**
   * Copies the maximum-value spinner's value into the preferences dialog.
   */
  public final void stateChanged(ChangeEvent e)
  {
    StoryPreferenceDialog frm = dialog;
    // The cast assumes the spinner model holds Integer values. Any other Number type throws
    // ClassCastException.
    frm.appHeight = (Integer) frm.appHeightSpinner.getValue();
  }
}
