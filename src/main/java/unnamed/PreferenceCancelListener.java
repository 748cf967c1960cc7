/*
 * Turns each action event into a close request on the owning preference dialog, without reading
 * the event's contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferenceCancelListener implements ActionListener
{
    /**
     * Set only by the constructor and never reassigned afterwards.
     */
    private StoryPreferenceDialog owner;

	PreferenceCancelListener(StoryPreferenceDialog owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Passes -1 to the owner's closeWithResult; PreferenceOkListener passes 1.
        owner.closeWithResult(-1);
    }
}
