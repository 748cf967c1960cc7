package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A listener that stores a check box's selection state as the second flag.
 */
final class SecondFlagToggleListener implements ItemListener
{
  /** The owner window. */
  private StoryPreferenceDialog frame;

  /**
   * Creates the listener for the given owner window.
   */
  SecondFlagToggleListener(StoryPreferenceDialog mainFrame)
  {
    /** Store the owner window. */

    frame = mainFrame;
  }

  /**
   * Sets the second flag to whether the check box is now selected.
   */
  public final void itemStateChanged(ItemEvent e)
  {
    int flagStateChange = e.getStateChange();

    // SELECTED sets the flag and DESELECTED clears it. Any other state change leaves the flag as
    // it was.
    if (flagStateChange == ItemEvent.SELECTED)
    {
      frame.saveWindowSize = true;
    }
    else if (flagStateChange == ItemEvent.DESELECTED)
    {
      frame.saveWindowSize = false;
    }
  }
}
