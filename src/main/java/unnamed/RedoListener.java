package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoListener implements ActionListener {
    private MainFrame owner;

    RedoListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.redo for the owner; the event is ignored.
        MainFrame.redo(this.owner);
    }
}
