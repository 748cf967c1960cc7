package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveStoryListener implements ActionListener {
    private MainFrame owner;

    SaveStoryListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.saveStory for the owner; the event is ignored.
        MainFrame.saveStory(this.owner);
    }
}
