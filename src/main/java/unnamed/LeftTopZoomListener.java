package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LeftTopZoomListener implements ItemListener
{
    private StoryPreferenceDialog owner;
    /**
     * Listener that is invoked when the item level 1 is selected. This listener
     * sets the zoom type to 1.
     * 
     * 
     */
	 LeftTopZoomListener(StoryPreferenceDialog owner)
    {   
    	super();
		this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        // Only selection writes the zoom type; a deselection event leaves the current value
        // unchanged here.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            owner.zoomType = 1;
        }
    }
}
