package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {
    private MainFrame owner;

    ExitListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.closeApplication for the owner; the event is ignored.
        MainFrame.closeApplication(this.owner);
    }
}
