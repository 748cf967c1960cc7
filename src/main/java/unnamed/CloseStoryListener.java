package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseStoryListener implements ActionListener {
    private MainFrame owner;

    CloseStoryListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.closeStory for the owner; the event is ignored.
        MainFrame.closeStory(this.owner);
    }
}
