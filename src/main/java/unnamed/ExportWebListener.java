package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportWebListener implements ActionListener {
    private MainFrame owner;

    ExportWebListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.exportWeb for the owner; the event is ignored.
        MainFrame.exportWeb(this.owner);
    }
}
