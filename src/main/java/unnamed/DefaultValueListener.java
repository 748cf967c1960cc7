package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A listener for capturing the default value.
 */
final class DefaultValueListener implements ChangeListener
{
  /** The owner window. */
  private StoryPreferenceDialog frame;

  /**
   * Creates the listener for the given owner window.
   */
  DefaultValueListener(StoryPreferenceDialog mainFrame)
  {
    /** Store the owner window. */

    frame = mainFrame;
  }

  /**
   * Copies the default-value spinner's value into the owner window.
   */
  public final void stateChanged(ChangeEvent e)
  {
    StoryPreferenceDialog frm = frame;
    // The cast assumes the spinner model holds Integer values. Any other Number type throws
    // ClassCastException.
    frm.canvasWidth = (Integer) frm.canvasWidthSpinner.getValue();
  }
}
