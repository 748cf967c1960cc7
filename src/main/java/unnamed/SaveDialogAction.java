package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Result 1 is the only code that makes closeWithResult copy the field text back.
 */
final class SaveDialogAction implements ActionListener {
    // action listener for Save button

    private StoryDescriptionDialog owner;

    SaveDialogAction(StoryDescriptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        //keep the entered author and description, then close
        this.owner.closeWithResult(1);
    }
}
