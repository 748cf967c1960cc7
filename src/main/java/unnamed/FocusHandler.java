/*
 * Routes focus gained and focus lost to BoxEditor's static formFocusGained and formFocusLost. Only
 * the owning editor is passed; the FocusEvent is dropped.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusHandler extends FocusAdapter
{
    private BoxEditor owner;

	FocusHandler(BoxEditor owner)
    {
		super();
		this.owner = owner;
    }

    @Override
    public final void focusGained(FocusEvent event)
    {
        BoxEditor.formFocusGained(owner);
    }

    @Override
    public final void focusLost(FocusEvent event)
    {
        BoxEditor.formFocusLost(owner);
    }

}
