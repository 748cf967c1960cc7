/*
 * Listens for size changes on the component it is added to and hands each resize to
 * BoxEditor.formComponentResized for the owning editor.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class BoxResizeListener extends ComponentAdapter
{
    private BoxEditor owner;

	BoxResizeListener(BoxEditor owner)
    {
		super();
		this.owner = owner;
    }

    /**
     * Moves do nothing; only a resize re-checks the owner's boundary.
     */
    @Override
    public final void componentMoved(ComponentEvent event)
    {

    }

    @Override
    public final void componentResized(ComponentEvent event)
    {
        // The event is dropped here, so the static handler receives only the owning editor.
        BoxEditor.formComponentResized(owner);
    }

}
