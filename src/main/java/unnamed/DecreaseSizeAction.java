package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The DecreaseSizeAction class posts a DEC_SIZE_PROPERTY event to the host of
 * the BoxEditor.
 */
class DecreaseSizeAction extends AbstractAction
{
  /**
   * The editor whose host receives the posted event.
   */
  private BoxEditor window;

  // ---------------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param boxEditor the BoxEditor instance containing the text.
   * @param name the name of the action.
   */
  DecreaseSizeAction( BoxEditor boxEditor, String name )
  {
    super( name );
    window = boxEditor;
  }

  // ---------------------------------------------------------------------------------
  /**
   * Perform this action; posts the DEC_SIZE_PROPERTY event.
   *
   * @param actionEvent the actionEvent performed by the caller.
   */
  public final void actionPerformed( final ActionEvent actionEvent )
  {
    // No size change happens here; the event goes to the host with a null second argument and this
    // action as the third.
    window.host.postChange( "DEC_SIZE_PROPERTY",  null, this );
  }
}
