package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A listener for capturing the minimum value.
 */
final class AppWidthChangeListener implements ChangeListener
{
  /** The preferences dialog. */
  private StoryPreferenceDialog dialog;

  /**
   * Creates the listener for the given owner window.
   */
  AppWidthChangeListener(StoryPreferenceDialog dialog)
  {
    /** Store the preferences dialog. */

    this.dialog = dialog;
  }

  /**
   * Copies the minimum-value spinner's value into the preferences dialog.
   */
  public final void stateChanged(ChangeEvent e)
  {
    StoryPreferenceDialog frm = dialog;
    // The cast assumes the spinner model holds Integer values. Any other Number type throws
    // ClassCastException.
    frm.appWidth = (Integer) frm.appWidthSpinner.getValue();
  }
}
