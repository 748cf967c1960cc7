package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CanvasWidthListener implements ChangeListener
{
    private StoryPreferenceDialog owner;

    /**
     * Listener that is invoked when the content of the canvas width spinner is
     * modified. This listener
     * stores the value back into the field canvasWidth.
     * 
     */
	 CanvasWidthListener(StoryPreferenceDialog owner)
    {
    	super();
		this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent event)
    {
        // The cast requires the spinner model to hold Integer values; any other number type throws
        // ClassCastException here.
        owner.canvasWidth = (Integer) owner.canvasWidthSpinner.getValue();
    }
}
