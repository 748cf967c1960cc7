package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloneBoxListener implements ActionListener {
    private MainFrame owner;

    CloneBoxListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.cloneSelectedBox for the owner; the event is ignored.
        MainFrame.cloneSelectedBox(this.owner);
    }
}
