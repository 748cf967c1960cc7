/*
 * Works with Swing's StateEditable undo support by storing and restoring the editor's screen
 * location in a shared Hashtable. Restoring also resets the zoom and marks the editor modified
 * when undo is still possible.
 */
package unnamed;

import java.awt.Point;
import java.util.Hashtable;

import javax.swing.undo.StateEditable;

final class EditorStateHandler implements StateEditable
{
    private BoxEditor owner;

	EditorStateHandler(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    public final void storeState(Hashtable table)
    {
        // The key number is the entry count plus one. An empty table therefore gets "location1",
        // and one with two entries gets "location3".
        int n = table.size();
        table.put("location" + (n + 1), owner.getLocation());
    }

    public final void restoreState(Hashtable table)
    {
        int j = table.size();
        Point point2d = (Point) table.get("location" + j);
        owner.setLocation(point2d);
        owner.restoreZoom();
        owner.setModified(owner.undoRedoManager.canUndo());
    }

}
