package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoListener implements ActionListener {
    private MainFrame owner;

    UndoListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.undo for the owner; the event is ignored.
        MainFrame.undo(this.owner);
    }
}
