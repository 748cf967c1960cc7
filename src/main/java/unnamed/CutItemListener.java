/*
 * Forwards every action event, together with the owning editor, to the static
 * BoxEditor.cutItemActionPerformed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutItemListener implements ActionListener
{
    private BoxEditor owner;

	CutItemListener(BoxEditor owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        BoxEditor.cutItemActionPerformed(owner, event);
    }

}
