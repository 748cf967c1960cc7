package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The NoOpItemListener2 ItemListener only reads the state change of the event.
 */
class NoOpItemListener2 implements ItemListener
{
  // ---------------------------------------------------------------------------
  /**
   * No operation.
   *
   * @param itemEvent the item event.
   */
  public final void itemStateChanged( ItemEvent itemEvent )
  {
    // The state is read and discarded; selecting or deselecting changes nothing in the dialog.
    itemEvent.getStateChange();
  }
}
