package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A listener that stores a check box's selection state as the second flag.
 */
final class WindowSizeFlagListener implements ItemListener
{
  /** The preferences dialog. */
  private StoryPreferenceDialog dialog;

  /**
   * Creates the listener for the given owner window.
   */
  WindowSizeFlagListener(StoryPreferenceDialog dialog)
  {
    /** Store the preferences dialog. */

    this.dialog = dialog;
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
      dialog.saveWindowSize = true;
    }
    else if (flagStateChange == ItemEvent.DESELECTED)
    {
      dialog.saveWindowSize = false;
    }
  }
}
