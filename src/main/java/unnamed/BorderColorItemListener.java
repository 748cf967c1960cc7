/*
 * Forwards every action event to the static BoxEditor.chooseBorderColor for the owning editor and
 * ignores the event's contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BorderColorItemListener implements ActionListener
{
    private BoxEditor owner;

	BorderColorItemListener(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        BoxEditor.chooseBorderColor(owner);
    }

}
