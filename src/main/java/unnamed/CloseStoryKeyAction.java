package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action with the given name; every trigger runs MainFrame.closeStory on this frame.
 */
final class CloseStoryKeyAction extends AbstractAction {

    private MainFrame frame;

    CloseStoryKeyAction(MainFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MainFrame.closeStory(frame);
    }
}
