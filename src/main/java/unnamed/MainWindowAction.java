package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MainWindowAction extends AbstractAction {
    private MainFrame owner;

    /**
     * A named Action that runs the same MainFrame.openStory call as MainWindowActionListenerA.
     */
    MainWindowAction(MainFrame owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        MainFrame.openStory(this.owner);
    }
}
