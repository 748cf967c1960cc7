package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action calls the owner's resizeBox2; the event itself is ignored.
 */
final class ResizeBoxAction implements ActionListener
{
    private BoxEditor owner;

	ResizeBoxAction(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent a_event)
    {
        BoxEditor.showFontDialog(owner);
    }

}
