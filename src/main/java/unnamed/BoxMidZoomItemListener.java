package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A listener that sets the preferences dialog's mode when its button is selected.
 */
final class BoxMidZoomItemListener implements ItemListener
{
  /** The preferences dialog. */
  private StoryPreferenceDialog dialog;

  /**
   * Creates the listener for the given owner window.
   */
  BoxMidZoomItemListener(StoryPreferenceDialog dialog)
  {
    /** Store the preferences dialog. */

    this.dialog = dialog;
  }

  /**
   * Sets the mode to 6 when the button becomes selected.
   */
  public final void itemStateChanged(ItemEvent e)
  {
    int radioStateChange = e.getStateChange();

    // Deselection does nothing, so mode stays 6 until something else changes it.
    if (radioStateChange == ItemEvent.SELECTED)
    {
      dialog.zoomType = 6;
    }
  }
}
