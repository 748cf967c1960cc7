package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the owner's addUpperRightText.
 */
final class UpperRightTextAction implements ActionListener
{
    private BoxEditor owner;

	UpperRightTextAction(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent a_event)
    {
        BoxEditor.copyItemActionPerformed(owner, a_event);

    }

}
