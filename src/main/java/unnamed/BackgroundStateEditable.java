package unnamed;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.undo.StateEditable;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The BackgroundStateEditable class stores and restores the background color
 * of a BoxEditor.
 */
class BackgroundStateEditable implements StateEditable
{
  /** The BoxEditor instance maintained by the caller. */
  private BoxEditor window;

  // ---------------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param boxEditor the BoxEditor instance maintained by the caller.
   */
  BackgroundStateEditable( BoxEditor boxEditor )
  {
    window = boxEditor;
  }

  // ---------------------------------------------------------------------------------
  /**
   * Stores the background color in the hashtable under a new numbered
   * "background" key.
   *
   * @param hashtable the hashtable store the object's state.
   */
  public final void storeState( Hashtable hashtable )
  {
    // The key number is one past the current entry count. For example, an empty table gets
    // "background1", and a table with 2 entries gets "background3".
    hashtable.put( "background" + ( hashtable.size() + 1 ),
                   window.backgroundColor );
  }

  // ---------------------------------------------------------------------------------
  /**
   * Restores the background color stored under the last numbered "background"
   * key and applies it to the editor components.
   *
   * @param hashtable the hashtable used to restore the object's state.
   */
  public final void restoreState( Hashtable hashtable )
  {
    // Reads the key numbered by the table size, which is the entry storeState added last as long
    // as no other keys were put after it. A missing key gives null and nothing changes.
    Color color = ( Color ) hashtable.get( "background" + hashtable.size() );
    if ( color != null )
    {
      // The color is applied to the field and to each layer (pane, viewport, scroll pane,
      // container) so that no layer keeps showing the old color.
      window.backgroundColor = color;
      window.editorPane.setBackground( color );
      window.editorScroll.getViewport().setBackground( color );
      window.editorScroll.setBackground( color );
      window.containerPanel.setBackground( color );
      window.repaint();
      // Ask the host to refresh the map.
      window.host.postChange( "REFRESH_MAP",
                             Boolean.valueOf( false ),
                             Boolean.valueOf( true ) );
    }
  }
}
