package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteListener implements ActionListener {
    private MainFrame owner;

    PasteListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.paste for the owner; the event is ignored.
        MainFrame.paste(this.owner);
    }
}
