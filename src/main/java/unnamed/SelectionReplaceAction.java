package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The SelectionReplaceAction ActionListener implementation performs the actual
 * replacement on the current BoxEditor container.
 */
class SelectionReplaceAction implements ActionListener
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;
  
  // ---------------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  SelectionReplaceAction( FindReplaceDialog dialog )
  {
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------------
  /**
   * The implementation manages the search text state, then performs the replacement
   * using a replaceSelection call.
   *
   * @param actionEvent the action triggering the action.
   */
  public final void actionPerformed( final ActionEvent actionEvent )
  {
    // A synthetic Enter release goes to the first key listener of the combo editor, so the typed
    // text enters the history as if Enter had been pressed.
    dialog.comboBox.getEditor().getEditorComponent().getKeyListeners()[ 0 ]
    .keyReleased
    ( new KeyEvent
          ( dialog.comboBox.getEditor().getEditorComponent(),
            KeyEvent.KEY_RELEASED,
            System.currentTimeMillis(),
            -1,
            KeyEvent.VK_ENTER,
            '\n' ) );
    // Move the position back by the length of the search text.
    dialog.position -= dialog.searchText.length();
    // Clamps position into 0 to searchText.length(). For example, with "abc" a position of 2
    // becomes -1 and then 0, and a position of 10 becomes 7 and then 3.
    if ( dialog.position < 0 )
    {
      dialog.position = 0;
    }
    if ( dialog.position > dialog.searchText.length() - 1 )
    {
      dialog.position = dialog.searchText.length();
    }

    dialog.refresh();
    // A null replaceText is read again from the combo editor before use.
    if ( dialog.replaceText == null )
    {
      dialog.replaceText =
        dialog.comboBox.getEditor().getItem().toString();
    }
    if ( dialog.replaceSelection == true )
    {
      int selectionStartPosition =
        dialog.currentBox.getEditorPane().getSelectionStart();
      // Only a non-empty selection is replaced, and the inserted text is then selected. For
      // example, a start of 4 with replacement "xy" selects 4 to 6.
      if ( selectionStartPosition !=
            dialog.currentBox.getEditorPane().getSelectionEnd() )
      {
        dialog.currentBox.getEditorPane().replaceSelection
          ( dialog.replaceText ) ;
        dialog.currentBox.getEditorPane().setSelectionStart
          ( selectionStartPosition ) ;
        dialog.currentBox.getEditorPane().setSelectionEnd
          ( selectionStartPosition + dialog.replaceText.length() ) ;
      }
    }
  }
}
