package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportPngListener implements ActionListener {
    private MainFrame owner;

    ExportPngListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.exportPng for the owner; the event is ignored.
        MainFrame.exportPng(this.owner);
    }
}
