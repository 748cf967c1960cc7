package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowActionListenerA implements ActionListener {
    private MainFrame owner;

    MainWindowActionListenerA(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.openStory for the owner; the event is ignored.
        MainFrame.openStory(this.owner);
    }
}
