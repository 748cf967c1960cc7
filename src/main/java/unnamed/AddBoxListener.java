/*
 * Listener that ignores the event and asks its owning MainFrame to add an editor box.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddBoxListener implements ActionListener {
    private MainFrame owner;

    AddBoxListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.addEditorBox();
    }
}
