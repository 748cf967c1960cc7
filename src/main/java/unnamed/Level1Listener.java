package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Level1Listener implements ItemListener
{
    private StoryPreferenceDialog owner;
    /**
     * Listener that is invoked when the item level 1 is selected. This listener
     * sets the zoom type to 1.
     * 
     * 
     */
	 Level1Listener(StoryPreferenceDialog owner)
    {   
    	super();
		this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent a_event)
    {
        // Only selection writes the zoom type; a deselection event leaves the current value
        // unchanged here.
        if (a_event.getStateChange() == ItemEvent.SELECTED)
        {
            owner.zoomType = 1;
        }
    }
}
