/*
 * Opens the preferences by calling the main frame's showPreferences on any action event; the event
 * is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesListener implements ActionListener {
    private MainFrame owner;

    PreferencesListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.showPreferences();
    }
}
