/*
 * A Swing action that closes the owning StoryDescriptionDialog with result 0, like Cancel. The
 * dialog binds it to the Escape key, and it keeps no edits.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction extends AbstractAction {
    // window close action

    private StoryDescriptionDialog owner;

    CloseDialogAction(StoryDescriptionDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.closeWithResult(0);  //assume dialog closed (cancel)
    }
}
