package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The RefreshActionListener interface implementation asks the EditorFrame to
 * refresh.
 */
class RefreshActionListener implements ActionListener
{
  /** The EditorFrame instance. */
  private EditorFrame dialog;
  
  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the EditorFrame instance at runtime.
   */
  RefreshActionListener( EditorFrame dialog )
  {
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when an action occurs; refreshes the EditorFrame.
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
