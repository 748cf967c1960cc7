/*
 * Forwards mouse entered, pressed and released to the matching static BoxEditor handlers, passing
 * only the owner. Clicks and exits keep MouseAdapter's empty handling.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RightBarPressListener extends MouseAdapter
{
    private BoxEditor owner;

	RightBarPressListener(BoxEditor owner)
    {
		super();
		this.owner = owner;
    }

    @Override
    public final void mouseEntered(MouseEvent event)
    {
        BoxEditor.handleMouseEntered(owner);
    }

    @Override
    public final void mousePressed(MouseEvent event)
    {
        BoxEditor.handleMousePressed(owner);
    }

    @Override
    public final void mouseReleased(MouseEvent event)
    {
        BoxEditor.handleMouseReleased(owner);
    }

}
