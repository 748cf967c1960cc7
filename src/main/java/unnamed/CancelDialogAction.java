/*
 * Handles the Cancel button by closing the owning StoryDescriptionDialog with result 0, so its
 * stored author and description stay unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelDialogAction implements ActionListener {
    // action listener for Cancel button

    private StoryDescriptionDialog owner;

    CancelDialogAction(StoryDescriptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.closeWithResult(0);
    }
}
