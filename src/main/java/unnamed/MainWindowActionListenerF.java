package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowActionListenerF implements ActionListener {
    private MainFrame owner;

    MainWindowActionListenerF(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.cloneSelectedBox for the owner; the event is ignored.
        MainFrame.cloneSelectedBox(this.owner);
    }
}
