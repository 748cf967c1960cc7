package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncrementAction implements ActionListener
{
    private StoryPreferenceDialog owner;

	IncrementAction(StoryPreferenceDialog owner)
    {
	    super();
		this.owner=owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Passes 1 to the owner's closeWithResult; DecrementAction passes -1.
        owner.closeWithResult(1);
    }
}
