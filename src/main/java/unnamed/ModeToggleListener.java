package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A listener that sets the owner window's mode when its button is selected.
 */
final class ModeToggleListener implements ItemListener
{
  /** The owner window. */
  private StoryPreferenceDialog frame;

  /**
   * Creates the listener for the given owner window.
   */
  ModeToggleListener(StoryPreferenceDialog mainFrame)
  {
    /** Store the owner window. */

    frame = mainFrame;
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
      frame.zoomType = 6;
    }
  }
}
