package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action calls the owner's undo; the event itself is ignored.
 */
final class UndoAction implements ActionListener
{
    private BoxEditor owner;

	UndoAction(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent a_event)
    {
        owner.undo();
    }

}
