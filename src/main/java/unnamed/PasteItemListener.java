package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the owner's addLowerLeftText.
 */
final class PasteItemListener implements ActionListener
{
    private BoxEditor owner;

	PasteItemListener(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        BoxEditor.pasteItemActionPerformed(owner, event);
    }

}
