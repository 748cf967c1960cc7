/*
 * Saves and restores the editor's border colour for Swing undo in a Hashtable keyed by entry
 * count.
 */
package unnamed;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.undo.StateEditable;

final class BorderColorState implements StateEditable
{
	private BoxEditor editor;

	BorderColorState(BoxEditor editor)
	{
		this.editor = editor;

	}

	public final void storeState(Hashtable state)
	{
		// The key number is one more than the entries already present, so an empty table stores
		// under border-color1.
		state.put("border-color" + (state.size() + 1),
				this.editor.borderColor);

	}

	public final void restoreState(Hashtable state)
	{
		Color color = null;
		// Reads the key matching the current size, so a one-entry table finds border-color1. A
		// missing colour leaves everything unchanged.
		if ((color = (Color) state.get("border-color"
				+ state.size())) != null)
		{
			this.editor.borderColor = color;
			this.editor.repaint();
			this.editor.host.postChange("REFRESH_MAP", Boolean
					.valueOf(false), Boolean.valueOf(true));

		}

	}

}
