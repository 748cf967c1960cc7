package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BoxPreferencesListener implements ActionListener {
    private MainFrame owner;

    BoxPreferencesListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.showBoxPreferences for the owner; the event is ignored.
        MainFrame.showBoxPreferences(this.owner);
    }
}
