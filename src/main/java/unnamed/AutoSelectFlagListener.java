package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AutoSelectFlagListener implements ItemListener
{
    private StoryPreferenceDialog owner;
    /**
     * Listener that is invoked when a checkbox is toggled. This listener
     * updates the flag boxAutoSelect.
     *
     * 
     */
	 AutoSelectFlagListener(StoryPreferenceDialog owner)
    {
 	    super();
		this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        // Any change other than SELECTED clears the flag, so boxAutoSelect always mirrors the
        // checkbox's latest state.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            owner.boxAutoSelect = true;
        }
        else
        {
            owner.boxAutoSelect = false;
        }
    }
}
