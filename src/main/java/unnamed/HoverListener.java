/*
 * Routes mouse entered and exited to BoxEditor's static formMouseEntered and formMouseExited,
 * passing only the owner. Other mouse events keep MouseAdapter's empty handling.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverListener extends MouseAdapter
{
    private BoxEditor owner;

	HoverListener(BoxEditor owner)
    {
		super();
		this.owner = owner;
    }

    @Override
    public final void mouseEntered(MouseEvent event)
    {
        BoxEditor.formMouseEntered(owner);
    }

    @Override
    public final void mouseExited(MouseEvent event)
    {
        BoxEditor.formMouseExited(owner);
    }

}
