package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The RefreshActionListener interface implementation asks the FindReplaceDialog to
 * refresh.
 */
class RefreshActionListener implements ActionListener
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;
  
  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  RefreshActionListener( FindReplaceDialog dialog )
  {
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when an action occurs; refreshes the FindReplaceDialog.
   *
   * @param actionEvent the actionEvent event.
   */
  public final void actionPerformed( final ActionEvent actionEvent )
  {
    // Refresh is the whole action and the event is ignored; SelectionReplaceAction also calls
    // refresh before replacing.
    dialog.refresh();
  }
}
