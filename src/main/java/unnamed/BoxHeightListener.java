package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BoxHeightListener implements ChangeListener
{
    private StoryPreferenceDialog owner;

    /**
     * Listener that is invoked when the content of the box height spinner is
     * modified. This listener stores the value back into the field boxHeight.
     * 
     */
	 BoxHeightListener(StoryPreferenceDialog owner)
    {
    	super();
		this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent event)
    {
        // The cast requires the spinner model to hold Integer values; any other number type throws
        // ClassCastException.
        owner.boxHeight = (Integer) owner.boxHeightSpinner.getValue();
    }
}
