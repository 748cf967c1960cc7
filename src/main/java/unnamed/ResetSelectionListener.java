package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The <code>ResetSelectionListener</code> interface implementation resets the
 * scopeCombo to its first entry when an item is selected while the third entry
 * of the scopeCombo is chosen.
 */
class ResetSelectionListener implements ItemListener
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;
  
  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  ResetSelectionListener( FindReplaceDialog dialog )
  {
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when an item has been selected or deselected.
   *
   * @param itemEvent the item event.
   */
  public final void itemStateChanged( final ItemEvent itemEvent )
  {
    // Index 2 is never left selected; it snaps back to 0, whose own SELECTED event then passes.
    // FindNextAction handles only scopes 0 and 1.
    if ( ( itemEvent.getStateChange() == ItemEvent.SELECTED ) &&
         ( dialog.scopeCombo.getSelectedIndex() == 2 ) )
    {
      dialog.scopeCombo.setSelectedIndex( 0 );
    }
  }
}
