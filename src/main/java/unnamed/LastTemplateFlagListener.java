package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LastTemplateFlagListener implements ItemListener
{
    private StoryPreferenceDialog owner;
    /**
     * Listener that is invoked when a checkbox is toggled. This listener
     * updates the flag lastUsedTemplate.
     * 
     */
	 LastTemplateFlagListener(StoryPreferenceDialog owner)
	    {
	 	    super();
			this.owner = owner;
	    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        // Any change other than SELECTED clears the flag, so lastUsedTemplate always mirrors the
        // checkbox's latest state.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            owner.lastUsedTemplate = true;
        }
        else
        {
            owner.lastUsedTemplate = false;
        }
    }
}
