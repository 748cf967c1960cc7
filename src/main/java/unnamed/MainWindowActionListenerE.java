package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowActionListenerE implements ActionListener {
    private MainFrame owner;

    MainWindowActionListenerE(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.closeStory for the owner; the event is ignored.
        MainFrame.closeStory(this.owner);
    }
}
