/*
 * A Swing action that closes the statistics dialog; the dialog binds it to the Escape key.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseKeyAction extends AbstractAction {
    private StoryStatisticsDialog dialog;

    CloseKeyAction(StoryStatisticsDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        dialog.closeDialog();
    }
}
