package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The DismissActionListener interface implementation dismisses the
 * FindReplaceDialog.
 */
class DismissActionListener implements ActionListener
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;
  
  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  DismissActionListener( FindReplaceDialog dialog )
  {
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when an action occurs; dismisses the FindReplaceDialog.
   *
   * @param actionEvent the actionEvent event.
   */
  public final void actionPerformed( final ActionEvent actionEvent )
  {
    // Uses the same dismiss as DismissAction and DismissWindowAdapter, so every way of closing
    // goes through one method.
    dialog.dismiss();
  }
}
