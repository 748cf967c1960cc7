package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A listener that stores a check box's selection state as the first flag.
 */
final class FlagToggleListener implements ItemListener
{
  /** The owner window. */
  private StoryPreferenceDialog frame;

  /**
   * Creates the listener for the given owner window.
   */
  FlagToggleListener(StoryPreferenceDialog mainFrame)
  {
    /** Store the owner window. */

    frame = mainFrame;
  }

  /**
   * Sets the first flag to whether the check box is now selected.
   */
  public final void itemStateChanged(ItemEvent e)
  {
    int flagStateChange = e.getStateChange();
    frame.autoSaveSpinner.setEnabled(flagStateChange == ItemEvent.SELECTED);

    // SELECTED sets the flag and DESELECTED clears it. Any other state change leaves the flag as
    // it was.
    if (flagStateChange == ItemEvent.SELECTED)
    {
      frame.autoSaveEnabled = true;
    }
    else if (flagStateChange == ItemEvent.DESELECTED)
    {
      frame.autoSaveEnabled = false;
    }
  }
}
