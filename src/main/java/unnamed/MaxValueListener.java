package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A listener for capturing the maximum value.
 */
final class MaxValueListener implements ChangeListener
{
  /** The owner window. */
  private MainFrame2 frame;

  /**
   * Creates the listener for the given owner window.
   */
  MaxValueListener(MainFrame2 mainFrame)
  {
    /** Store the owner window. */

    frame = mainFrame;
  }

  /**
   * Copies the maximum-value spinner's value into the owner window.
   */
  public final void stateChanged(ChangeEvent e)
  {
    MainFrame2 frm = frame;
    // The cast assumes the spinner model holds Integer values. Any other Number type throws
    // ClassCastException.
    frm.maxValue = (Integer) frm.maxSpinner.getValue();
  }
}
