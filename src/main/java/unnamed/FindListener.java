package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindListener implements ActionListener {
    private MainFrame owner;

    FindListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.search for the owner; the event is ignored.
        MainFrame.search(this.owner);
    }
}
