package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenStoryListener implements ActionListener {
    private MainFrame owner;

    OpenStoryListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.openStory for the owner; the event is ignored.
        MainFrame.openStory(this.owner);
    }
}
