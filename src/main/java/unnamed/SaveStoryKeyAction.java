package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SaveStoryKeyAction extends AbstractAction {
    private MainFrame owner;

    /**
     * A named Action that runs the same MainFrame.saveStory call as SaveStoryListener.
     */
    SaveStoryKeyAction(MainFrame owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        MainFrame.saveStory(this.owner);
    }
}
