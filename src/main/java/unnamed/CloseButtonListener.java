/*
 * Closes the statistics dialog when its button fires, by passing every action event to
 * closeDialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {
    private StoryStatisticsDialog dialog;

    CloseButtonListener(StoryStatisticsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        dialog.closeDialog();
    }

}
