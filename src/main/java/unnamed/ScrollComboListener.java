package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ScrollComboListener implements ItemListener
{
    private StoryPreferenceDialog owner;
    /**
     * Listener that is invoked when an item of the scroll combo is selected.
     * 
     */
	 ScrollComboListener(StoryPreferenceDialog owner)
    {
    	super();
		this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        // Only SELECTED events query the index; deselections are ignored.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            owner.scrollCombo.getSelectedIndex();
        }
    }
}
