package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The IdleItemListener ItemListener only reads the state change of the event.
 */
class IdleItemListener implements ItemListener
{
  // ---------------------------------------------------------------------------
  /**
   * No operation.
   *
   * @param itemEvent the item event.
   */
  public final void itemStateChanged( ItemEvent itemEvent )
  {
    // The return value is dropped; selecting or deselecting an item has no effect.
    itemEvent.getStateChange();
  }
}
