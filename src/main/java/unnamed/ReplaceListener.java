package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReplaceListener implements ActionListener {
    private MainFrame owner;

    ReplaceListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.replace for the owner; the event is ignored.
        MainFrame.replace(this.owner);
    }
}
