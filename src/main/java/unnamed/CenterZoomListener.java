package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener that is invoked when the item level 5 is selected. This listener
 * sets the zoom type to 5.
 * 
 */
final class CenterZoomListener implements ItemListener
{
	private StoryPreferenceDialog owner;
	CenterZoomListener(StoryPreferenceDialog  owner)
    {
    	super();
		this.owner = owner ;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        // Only selection writes the zoom type; a deselection event leaves the current value
        // unchanged.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            owner.zoomType = 5;
        }
    }
}
