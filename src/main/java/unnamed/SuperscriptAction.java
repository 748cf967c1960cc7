package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The SuperscriptAction class passes the action on to a new ActionDispatcher for
 * the editor pane, then toggles the superscript mode of the BoxEditor and
 * clears its subscript mode.
 */
class SuperscriptAction extends AbstractAction
{
  /** The BoxEditor instance maintained by the caller. */
  private BoxEditor window;

  // ---------------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param boxEditor the BoxEditor instance maintained by the caller.
   * @param name the name of the action.
   */
  SuperscriptAction( BoxEditor boxEditor, String name )
  {
    super( name );
    window = boxEditor;
  }

  // ---------------------------------------------------------------------------------
  /**
   * Passes the action on with the editor pane as source and toggles the modes.
   *
   * @param actionEvent the actionEvent performed by the caller.
   */
  public final void actionPerformed( final ActionEvent actionEvent )
  {
    ActionDispatcher actionHandler = new ActionDispatcher();
    // Re-sources the event to the editor pane so the handler sees the pane as source; id and
    // modifiers are kept, the command is dropped and the time reset.
    ActionEvent newActionEvent =
      new ActionEvent( window.editorPane,
                       actionEvent.getID(),
                       null,
                       System.currentTimeMillis(),
                       actionEvent.getModifiers() );
    actionHandler.actionPerformed( newActionEvent );
    // The flags change after the handler runs, so it sees the modes as they were. Toggling
    // superscript always clears subscript, so this action never leaves both set.
    window.superscript  = ! window.superscript;
    window.subscript = false;
  }
}
