package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The DismissWindowAdapter implementation dismisses the FindReplaceDialog when its
 * window is closing.
 */
class DismissWindowAdapter extends WindowAdapter
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;

  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  DismissWindowAdapter( final FindReplaceDialog dialog )
  {
    super();
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when a window is in the process of being closed.
   *
   * @param windowEvent the event to be processed.
   */
  public final void windowClosing( final WindowEvent windowEvent )
  {
    // Runs while the window is closing, before it closes; whether it is then hidden depends on its
    // default close operation.
    dialog.dismiss();
  }
}
