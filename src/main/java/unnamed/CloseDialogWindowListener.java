/*
 * Turns the window-closing event into closeWithResult(0). The dialog's default close operation
 * does nothing, so this listener is what closes it.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseDialogWindowListener extends WindowAdapter {
    private StoryDescriptionDialog owner;

    CloseDialogWindowListener(StoryDescriptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        this.owner.closeWithResult(0);  //cancel (force close)
    }
}
