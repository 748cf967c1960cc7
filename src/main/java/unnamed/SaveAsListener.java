package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAsListener implements ActionListener {
    private MainFrame owner;

    SaveAsListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.startSaveAsThread for the owner; the event is ignored.
        MainFrame.startSaveAsThread(this.owner);
    }
}
