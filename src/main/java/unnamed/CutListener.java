package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutListener implements ActionListener {
    private MainFrame owner;

    CutListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.cut for the owner; the event is ignored.
        MainFrame.cut(this.owner);
    }
}
