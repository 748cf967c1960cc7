package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the owner's addUpperLeftText.
 */
final class UpperLeftTextAction implements ActionListener
{
    private BoxEditor owner;

	UpperLeftTextAction(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent a_event)
    {
        BoxEditor.cutItemActionPerformed(owner, a_event);
    }

}
