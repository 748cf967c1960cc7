package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PutLineFlagListener implements ItemListener
{
    private StoryPreferenceDialog owner;

    /**
     * Listener that is invoked when a checkbox is toggled. This listener
     * updates the flag boxPutLine.
     * 
     */
	 PutLineFlagListener(StoryPreferenceDialog owner)
    {
    	super();
		this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        // Any change other than SELECTED clears the flag, so boxPutLine always mirrors the
        // checkbox's latest state.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            owner.boxPutLine = true;
        }
        else
        {
            owner.boxPutLine = false;
        }
    }
}
