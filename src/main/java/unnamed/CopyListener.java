package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyListener implements ActionListener {
    private MainFrame owner;

    CopyListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.copy for the owner; the event is ignored.
        MainFrame.copy(this.owner);
    }
}
