package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener that is invoked when a checkbox is toggled. This listener
 * updates the tooltipEnabled flag.
 */
final class TooltipFlagListener implements ItemListener
{
    private StoryPreferenceDialog owner;

	TooltipFlagListener(StoryPreferenceDialog owner)
    {
    	super();
		this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        // Any change other than SELECTED clears the flag, so the field always mirrors the
        // checkbox's latest state.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            owner.tooltipEnabled = true;
        }
        else
        {
            owner.tooltipEnabled = false;
        }
    }

}
