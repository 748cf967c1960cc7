package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The DismissAction class dismisses the FindReplaceDialog.
 */
class DismissAction extends AbstractAction
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;

  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   * @param Name the action name.
   */
  DismissAction( final FindReplaceDialog dialog, final String Name )
  {
    // The name becomes the action's NAME value, the text shown by buttons or menu items built from
    // it.
    super( Name );
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Dismisses the FindReplaceDialog.
   *
   * @param actionEvent information about the ActionEvent.
   */
  public final void actionPerformed( final ActionEvent actionEvent )
  {
    // Shares dismiss with the listener and the window adapter; the event is ignored.
    dialog.dismiss();
  }
}
