package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CanvasPreferencesListener implements ActionListener {
    private MainFrame owner;

    CanvasPreferencesListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.showCanvasPreferences for the owner; the event is ignored.
        MainFrame.showCanvasPreferences(this.owner);
    }
}
