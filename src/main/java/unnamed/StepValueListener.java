package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A listener for capturing the step value.
 */
final class StepValueListener implements ChangeListener
{
  /** The owner window. */
  private StoryPreferenceDialog frame;

  /**
   * Creates the listener for the given owner window.
   */
  StepValueListener(StoryPreferenceDialog mainFrame)
  {
    /** Store the owner window. */

    frame = mainFrame;
  }

  /**
   * Copies the step spinner's value into the owner window.
   */
  public final void stateChanged(ChangeEvent e)
  {
    StoryPreferenceDialog frm = frame;
    // The cast assumes the spinner model holds Integer values. Any other Number type throws
    // ClassCastException.
    frm.autoSaveSeconds = (Integer) frm.autoSaveSpinner.getValue();
  }
}
