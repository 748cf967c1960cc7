package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the paragraph dialog of the owner; the event itself is ignored.
 */
final class ParagraphItemListener implements ActionListener
{
    private BoxEditor owner;

	ParagraphItemListener(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        BoxEditor.showParagraphDialog(owner);
    }

}
