package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Entry, press and release are forwarded without the event, so the owner receives no coordinates
 * or buttons.
 */
final class MouseStateListener extends MouseAdapter
{
    private BoxEditor owner;

	MouseStateListener(BoxEditor owner)
    {
		super();
		this.owner = owner;
    }

    @Override
    public final void mouseEntered(MouseEvent a_event)
    {
        BoxEditor.handleMouseEntered(owner);
    }

    @Override
    public final void mousePressed(MouseEvent a_event)
    {
        BoxEditor.handleMousePressed(owner);
    }

    @Override
    public final void mouseReleased(MouseEvent a_event)
    {
        BoxEditor.handleMouseReleased(owner);
    }

}
