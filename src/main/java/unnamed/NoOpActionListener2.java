package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The <code>NoOpActionListener2</code> ActionListener implementation does
 * nothing.
 */
class NoOpActionListener2 implements ActionListener
{
  // ---------------------------------------------------------------------------
  /**
   * Perform a <em>null</em> action.
   *
   * @param actionEvent the action event.
   */
  public final void actionPerformed( ActionEvent actionEvent )
  {
  }
}
