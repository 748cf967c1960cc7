package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The DismissActionListener interface implementation dismisses the
 * EditorFrame.
 */
class DismissActionListener implements ActionListener
{
  /** The EditorFrame instance. */
  private EditorFrame dialog;
  
  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the EditorFrame instance at runtime.
   */
  DismissActionListener( EditorFrame dialog )
  {
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when an action occurs; dismisses the EditorFrame.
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
