package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the owner's addLowerLeftText.
 */
final class LowerLeftTextAction implements ActionListener
{
    private BoxEditor owner;

	LowerLeftTextAction(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent a_event)
    {
        BoxEditor.pasteItemActionPerformed(owner, a_event);
    }

}
