package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportRtfListener implements ActionListener {
    private MainFrame owner;

    ExportRtfListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.exportRtf for the owner; the event is ignored.
        MainFrame.exportRtf(this.owner);
    }
}
