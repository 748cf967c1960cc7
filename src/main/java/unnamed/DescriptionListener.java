package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DescriptionListener implements ActionListener {
    private MainFrame owner;

    DescriptionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.editDescription for the owner; the event is ignored.
        MainFrame.editDescription(this.owner);
    }
}
