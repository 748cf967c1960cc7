/*
 * Searches a box's text backwards for a word and selects the match, on behalf of a
 * FindReplaceDialog in find mode (mode 1) or replace mode (mode 2); any other mode does nothing.
 * Each press first runs the mode's combo editor key listener with a synthetic Enter release, then
 * looks for the last occurrence of the search text that ends at or before dialog.searchLimit. All
 * search state lives on the dialog (searchText, searchLimit, position, text, boxIndex, currentBox)
 * and carries over between presses. Each match lowers searchLimit to the match start, so repeated
 * presses walk toward the start of the box. A miss beeps and resets searchLimit to the text
 * length; with scope 1 it also moves currentBox on through dialog.boxes, wrapping to the first.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.text.Document;

// ---------------------------------------------------------------------------------
// ---------------------------------------------------------------------------------
/**
 * The FindNextAction ActionListener implementation invokes find-related logic
 * on the selected Find or Replace tab.
 */
class FindNextAction implements ActionListener
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;
  
  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  FindNextAction( FindReplaceDialog dialog )
  {
    super();
    this.dialog = dialog;
  }
  
  
  // ---------------------------------------------------------------------------------
  /**
   * The implementation searches backwards for the search text in the current
   * <code>BoxEditor</code> and selects it; when nothing is found it beeps and,
   * for the second scope, moves on to the next box.
   *
   * @param actionEvent the ActionEvent.
   */
  public final void actionPerformed( final ActionEvent actionEvent )
  {
    // The two branches are the same except for which combos, which case flag (matchCase or
    // caseSensitive) and how searchText is refreshed.
    if ( dialog.mode == 1 ) // Find mode.
    {
      // Index 0 searches only the current box and index 1 walks across the boxes; any other index
      // only refreshes the state below.
      int searchScopeIndex    = dialog.scopeCombo.getSelectedIndex();
      // Calls the first key listener of the find field's editor directly with a fake Enter release
      // (modifiers -1), so its Enter handling runs as if the user had pressed Enter. The editor
      // component must have at least one key listener, and this call sits outside the try below.
      dialog.findCombo.getEditor().getEditorComponent()
      .getKeyListeners()[ 0 ]
      .keyReleased
      ( new KeyEvent
      ( dialog.findCombo.getEditor().getEditorComponent(),
        KeyEvent.KEY_RELEASED,
        System.currentTimeMillis(),
        -1,
        KeyEvent.VK_ENTER,
        '\n' ) );
      // The word in the field is searched; a changed word starts again from the end of the box.
      String word = dialog.findCombo.getEditor().getItem().toString();
      if ( ! word.equals( dialog.searchText ) )
      {
        dialog.searchText = word;
        // Starting at the document length lets the first search consider the whole text.
        dialog.searchLimit = dialog.currentBox.getEditorPane().getDocument().getLength();
      }
      try
      {
        Document document = dialog.currentBox.getEditorPane().getDocument();
        // The full text is kept on the dialog as well as searched here.
        dialog.text = document.getText( 0, document.getLength() );
        String boxText    = dialog.text;
        String searchText   = dialog.searchText;

        // Lowercasing both strings makes the search ignore case, while the selection is still made
        // on the original document.
        if ( ! dialog.matchCase )
        {
          searchText = searchText.toLowerCase();
          boxText = boxText.toLowerCase();
        }

        switch ( searchScopeIndex )
        {
          case 0: // Search the current box.
          {
            // Math.min clamps the limit when the text has become shorter than searchLimit. Example
            // with text "abcabc" and search "bc": a limit of 6 finds 4 and selects 4..6; a limit
            // of 4 searches "abca" and finds 1; a limit of 1 searches "a" and misses.
            int location =
              boxText.
              substring( 0, Math.min( dialog.searchLimit, boxText.length() ) ).lastIndexOf( searchText );
            if ( location == -1 )
            {
              try
              {
                // The beep is guarded so that a toolkit failure cannot stop the reset below.
                Toolkit.getDefaultToolkit().beep();
              }
              catch( Exception exception )
              {
                // no-operation
              }
              // Resetting the limit to the full length makes the next press wrap back to the last
              // match in the box.
              dialog.position       = 0;
              dialog.searchLimit    = boxText.length();
              return;
            }
            else
            {
              dialog.currentBox.getEditorPane().setSelectionStart( location );
              dialog.currentBox.getEditorPane()
                .setSelectionEnd( location + searchText.length( ) );
              // Putting the limit at the match start makes the next press find only text that ends
              // at or before it; position records the end of the match.
              dialog.searchLimit    = location;
              dialog.position       = location + searchText.length();
            }
            break;
          }
          // A miss here does not search the next box in the same press; it only selects that box
          // and primes it to be searched from its end on the next press.
          case 1: // Search across the boxes.
          {
            int location =
              boxText.substring( 0, Math.min( dialog.searchLimit, boxText.length() ) )
                .lastIndexOf( searchText );
            if ( location == -1 )
            {
              try
              {
                Toolkit.getDefaultToolkit().beep();
              }
              catch( Exception exception )
              {
                // no-operation
              }
              dialog.position       = 0;
              dialog.searchLimit    = boxText.length();

              // Collapse the current selection and move on to the next box.
              if ( dialog.boxIndex >= dialog.boxes.size() - 1 )
              {
                dialog.boxIndex = 0;
              }
              else
              {
                dialog.boxIndex ++;
              }
              // Setting both ends to the old selection start collapses the selection in the box
              // being left.
              dialog.currentBox.getEditorPane().setSelectionStart(
                dialog.currentBox.getEditorPane().getSelectionStart() );
              dialog.currentBox.getEditorPane().setSelectionEnd(
                dialog.currentBox.getEditorPane().getSelectionStart() );
              // dialog.boxes must hold BoxEditor instances, or this cast throws and the exception
              // is logged below.
              dialog.currentBox = ( BoxEditor ) dialog.boxes.get( dialog.boxIndex );
              dialog.currentBox.setSelected( true );
              // The next box is searched from its own end.
              dialog.searchLimit = dialog.currentBox.getEditorPane().getDocument().getLength();
            }
            else
            {
              dialog.currentBox.getEditorPane().setSelectionStart( location );
              dialog.currentBox.getEditorPane()
                .setSelectionEnd( location + searchText.length( ) );
              dialog.searchLimit    = location;
              dialog.position       = location + searchText.length();
            }
            break;
          }
          default:
          {
            break;
          }
        }
      }
      catch ( Exception e )
      {
      // Any exception raised in the try, such as from getText, is logged against the dialog class,
      // and the press ends quietly.
      AppLog.logClassException( dialog.getClass(), e );
      }
    }
    else if ( dialog.mode == 2 ) // Replace mode.
    {
      // Replace mode reads its scope from replaceScopeCombo instead of scopeCombo.
      int replaceSearchScopeIndex =
        dialog.replaceScopeCombo.getSelectedIndex();
      // This is the same synthetic Enter release as in find mode, sent to the first key listener
      // of the replace combo's editor.
      dialog.replaceCombo.getEditor().getEditorComponent()
      .getKeyListeners()[ 0 ]
      .keyReleased
      ( new KeyEvent
      ( dialog.replaceCombo.getEditor().getEditorComponent(),
        KeyEvent.KEY_RELEASED,
        System.currentTimeMillis(),
        -1,
        KeyEvent.VK_ENTER,
        '\n' ) );
      // The key listener above clears searchText, so it is refilled from the combo on each press.
      if ( dialog.searchText == null || dialog.searchText.equals( "" ) )
      {
        dialog.searchText =
        dialog.replaceCombo.getEditor().getItem().toString();
      }
      try
      {
        Document document = dialog.currentBox.getEditorPane().getDocument();
        dialog.text = document.getText( 0, document.getLength() );
        String boxText    = dialog.text;
        String searchText   = dialog.searchText;

        // Replace mode checks caseSensitive, which is a separate flag from the matchCase flag used
        // in find mode.
        if ( ! dialog.caseSensitive )
        {
          searchText = searchText.toLowerCase();
          boxText = boxText.toLowerCase();
        }

        switch ( replaceSearchScopeIndex )
        {
          case 0: // Search the current box.
          {
            // This uses the same backward, limit-bounded search as in find mode, shown there with
            // numbers.
            int location =
              boxText.substring( 0, Math.min( dialog.searchLimit, boxText.length() ) ).lastIndexOf( searchText );
            if ( location == -1 )
            {
              try
              {
                Toolkit.getDefaultToolkit().beep();
              }
              catch( Exception exception )
              {
                // no-operation
              }
              dialog.position       = 0;
              dialog.searchLimit    = boxText.length();
              return;
            }
            else
            {
              dialog.currentBox.getEditorPane().setSelectionStart( location );
              dialog.currentBox.getEditorPane()
                .setSelectionEnd( location + searchText.length( ) );
              dialog.searchLimit    = location;
              dialog.position       = location + searchText.length();
            }
            break;
          }
          case 1: // Search across the boxes.
          {
            int location =
              boxText.substring( 0, Math.min( dialog.searchLimit, boxText.length() ) ).lastIndexOf( searchText );
            // On a miss, the same beep, reset and cyclic move to the next box happen as in find
            // mode.
            if ( location == -1 )
            {
              try
              {
                Toolkit.getDefaultToolkit().beep();
              }
              catch( Exception exception )
              {
                // no-operation
              }
              dialog.position       = 0;
              dialog.searchLimit    = boxText.length();

              // Collapse the current selection and move on to the next box.
              if ( dialog.boxIndex >= dialog.boxes.size() - 1 )
              {
                dialog.boxIndex = 0;
              }
              else
              {
                dialog.boxIndex ++;
              }
              dialog.currentBox.getEditorPane().setSelectionStart(
                dialog.currentBox.getEditorPane().getSelectionStart() );
              dialog.currentBox.getEditorPane().setSelectionEnd(
                dialog.currentBox.getEditorPane().getSelectionStart() );
              dialog.currentBox = ( BoxEditor ) dialog.boxes.get( dialog.boxIndex );
              dialog.currentBox.setSelected( true );
              // The next box is searched from its own end.
              dialog.searchLimit = dialog.currentBox.getEditorPane().getDocument().getLength();
            }
            else
            {
              dialog.currentBox.getEditorPane().setSelectionStart( location );
              dialog.currentBox.getEditorPane()
                .setSelectionEnd( location + searchText.length( ) );
              dialog.searchLimit    = location;
              dialog.position       = location + searchText.length();
            }
            break;
          }
          default:
          {
            break;
          }
        }
      }
      catch ( Exception e )
      {
      // Exceptions in replace mode are logged the same way as in find mode.
      AppLog.logClassException( dialog.getClass(), e );
      }
    }
  }
}
