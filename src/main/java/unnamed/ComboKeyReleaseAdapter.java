package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The ComboKeyReleaseAdapter KeyAdapter implementation manages the state of the
 * replacement <code>JComboBox</code> instance and the related control.  After
 * the <code>JComboBox</code> is reviewed and updated, the root pane of the
 * dialog is delegated the <code>KeyEvent</code>.
 */
final class ComboKeyReleaseAdapter extends KeyAdapter
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;

  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  ComboKeyReleaseAdapter( FindReplaceDialog dialog )
  {
    super();
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when a key has been released.
   *
   * @param keyEvent the key event.
   */
  public final void keyReleased( final KeyEvent keyEvent )
  {
    // Reads the editor text, so uncommitted typing counts; empty text disables the replace panel
    // and any other text enables it.
    String keyText =
      dialog.comboBox.getEditor().getItem().toString();
    if ( keyText == null || keyText.equals( "" ) )
    {
      dialog.replacePanel.setEnabled( false );
    }
    else
    {
      dialog.replacePanel.setEnabled( true );
    }
    // Enter adds new text to the history once; trimHistory runs first to make room.
    if ( keyEvent.getKeyCode() == KeyEvent.VK_ENTER )
    {
      if ( ! FindReplaceDialog.containsItem( dialog.comboBox, keyText ) )
      {
        FindReplaceDialog.trimHistory( dialog.comboBox );
        dialog.comboBox.addItem( keyText );
      }
    }
    // Clearing replaceText makes SelectionReplaceAction read it again from the combo before
    // replacing.
    dialog.replaceText = null;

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
