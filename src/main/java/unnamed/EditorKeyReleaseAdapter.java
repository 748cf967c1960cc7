package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The EditorKeyReleaseAdapter KeyAdapter implementation manages the state of the
 * replace JComboBox instance on the replace tab and the related controls.  After
 * the JComboBox is reviewed and updated, the root pane of the dialog is
 * delegated the KeyEvent.
 */
class EditorKeyReleaseAdapter extends KeyAdapter
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;
  
  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  EditorKeyReleaseAdapter( FindReplaceDialog dialog )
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
    // Reads the editor text, not the selected item, so text typed but not yet committed counts.
    String keyText =
      dialog.replaceCombo.getEditor().getItem().toString();
    // Empty text disables the find and replace-all buttons, and mode 2 also disables the replace
    // panel; other modes leave the controls as they are.
    if ( keyText == null || keyText.equals( "" ) )
    {
      switch ( dialog.mode )
      {
        case 1: // Find mode.
        {
          dialog.findButton.setEnabled( false );
          dialog.replaceAllButton.setEnabled( false );
          break;
        }
        case 2: // Replace mode.
        {
          dialog.replacePanel.setEnabled( false );
          dialog.findButton.setEnabled( false );
          dialog.replaceAllButton.setEnabled( false );
          break;
        }
        default:
          break;
      }
    }
    else
    {
      switch ( dialog.mode )
      {
        case 1: // Find mode.
        {
          dialog.findButton.setEnabled( true );
          dialog.replaceAllButton.setEnabled( true );
          break;
        }
        case 2: // Replace mode.
        {
          dialog.replacePanel.setEnabled( true );
          dialog.findButton.setEnabled( true );
          dialog.replaceAllButton.setEnabled( true );
          break;
        }
        default:
          break;
      }
    }
    // Enter adds the text to the history only when it is not already there; trimHistory runs
    // before the add so there is room for it.
    if ( keyEvent.getKeyCode() == KeyEvent.VK_ENTER )
    {
      if ( ! FindReplaceDialog.containsItem( dialog.replaceCombo, keyText ) )
      {
        FindReplaceDialog.trimHistory( dialog.replaceCombo );
        dialog.replaceCombo.addItem( keyText );
      }
    }
    // Clearing searchText makes the next find read it again from a combo box.
    dialog.searchText = null;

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
