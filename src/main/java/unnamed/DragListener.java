/*
 * Forwards mouse drags to the static BoxEditor.formMouseDragged with the owner and the event.
 * Moves without a button held do nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener extends MouseMotionAdapter
{
    private BoxEditor owner;

	DragListener(BoxEditor owner)
    {
		super();
		this.owner = owner;
    }

    @Override
    public final void mouseDragged(MouseEvent event)
    {
        BoxEditor.formMouseDragged(owner, event);
    }

    /**
     * The empty body means pointer motion without dragging triggers no editor handling.
     */
    @Override
    public final void mouseMoved(MouseEvent event)
    {
    }
}
