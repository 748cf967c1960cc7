package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The <code>TabChangeListener</code> interface implementation listens for tab
 * changes to show or hide the <code>replacePanel</code> and to take the search
 * text from the combo box of the selected tab.
 */
class TabChangeListener implements ChangeListener
{
  /** The FindReplaceDialog instance. */
  private FindReplaceDialog dialog;
  
  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param dialog the FindReplaceDialog instance at runtime.
   */
  TabChangeListener( FindReplaceDialog dialog )
  {
    this.dialog = dialog;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when the target of the listener has changed its state.
   *
   * @param changeEvent information about the ChangeEvent.
   */
  public final void stateChanged( final ChangeEvent changeEvent )
  {
    // Index 0 is the Find tab and 1 the Replace tab; any other index changes nothing.
    switch ( dialog.tabbedPane.getSelectedIndex() )
    {
      case 0: // Find tab.
      {
        dialog.replacePanel.setVisible( false );
        // searchText is replaced from the new tab's combo on every switch, so a search never
        // continues with the other tab's text.
        dialog.searchText = dialog.findCombo.getEditor().getItem().toString();
        break;
      }
      case 1: // Replace tab.
      {
        dialog.replacePanel.setVisible( true );
        dialog.searchText = dialog.replaceCombo.getEditor().getItem().toString();
        break;
      }
      default:
        break;
    }
  }
}
