package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OpenStoryKeyAction extends AbstractAction {
    private MainFrame owner;

    /**
     * A named Action that runs the same MainFrame.openStory call as OpenStoryListener.
     */
    OpenStoryKeyAction(MainFrame owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        MainFrame.openStory(this.owner);
    }
}
