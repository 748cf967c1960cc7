package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A listener for capturing the default value.
 */
final class CanvasWidthChangeListener implements ChangeListener
{
  /** The preferences dialog. */
  private StoryPreferenceDialog dialog;

  /**
   * Creates the listener for the given owner window.
   */
  CanvasWidthChangeListener(StoryPreferenceDialog dialog)
  {
    /** Store the preferences dialog. */

    this.dialog = dialog;
  }

  /**
   * Copies the default-value spinner's value into the preferences dialog.
   */
  public final void stateChanged(ChangeEvent e)
  {
    StoryPreferenceDialog frm = dialog;
    // The cast assumes the spinner model holds Integer values. Any other Number type throws
    // ClassCastException.
    frm.canvasWidth = (Integer) frm.canvasWidthSpinner.getValue();
  }
}
