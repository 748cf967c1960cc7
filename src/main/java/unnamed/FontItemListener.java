/*
 * Forwards every action event to the static BoxEditor.showFontDialog for the owning editor and
 * ignores the event's contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FontItemListener implements ActionListener
{
    private BoxEditor owner;

	FontItemListener(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        BoxEditor.showFontDialog(owner);
    }

}
