package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The <code>CaseSensitiveListener</code> interface implementation sets the
 * case sensitive flag of the FindReplaceDialog used by the Replace tab search.
 */
class CaseSensitiveListener implements ItemListener
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;
  
  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  CaseSensitiveListener( FindReplaceDialog dialog )
  {
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when an item has been selected or deselected by the user.
   *
   * @param itemEvent the event to be processed.
   */
  public final void itemStateChanged( final ItemEvent itemEvent )
  {
    // Only SELECTED gives true and DESELECTED gives false, so the flag follows the item state.
    // FindNextAction reads this flag in Replace mode; Find mode reads matchCase.
    dialog.caseSensitive =
        ( itemEvent.getStateChange() == ItemEvent.SELECTED );
  }
}
