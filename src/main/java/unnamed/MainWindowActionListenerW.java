package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowActionListenerW implements ActionListener {
    private MainFrame owner;

    MainWindowActionListenerW(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.replace for the owner; the event is ignored.
        MainFrame.replace(this.owner);
    }
}
