package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The KeyEventForwarder KeyAdapter implementation delegates typed keys to the
 * root pane of the FindReplaceDialog.
 */
class KeyEventForwarder extends KeyAdapter
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;
  
  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  KeyEventForwarder( final FindReplaceDialog dialog )
  {
    super();
    // Only typed keys are forwarded; a new event with the root pane as source is built so that
    // pane's handlers see it as their own.
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when a key has been typed.
   *
   * @param keyEvent the event to be processed.
   */
  public final void keyTyped( final KeyEvent keyEvent )
  {
    // Delegate the KeyEvent to the JRootPane.
    dialog.getRootPane().dispatchEvent( 
    new KeyEvent
    ( dialog.getRootPane(),
      keyEvent.getID(),
      keyEvent.getWhen(),
      keyEvent.getModifiers(),
      keyEvent.getKeyCode(),
      keyEvent.getKeyChar() ) );
  }
}
