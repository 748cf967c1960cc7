/*
 * Forwards every action event, together with the owning editor, to the static
 * BoxEditor.copyItemActionPerformed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyItemListener implements ActionListener
{
    private BoxEditor owner;

	CopyItemListener(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        BoxEditor.copyItemActionPerformed(owner, event);

    }

}
