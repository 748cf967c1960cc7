package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClipboardExportListener implements ActionListener {
    private MainFrame owner;

    ClipboardExportListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.exportToClipboard for the owner; the event is ignored.
        MainFrame.exportToClipboard(this.owner);
    }
}
