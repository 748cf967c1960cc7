/*
 * Turns a window-closing request on the statistics dialog into a call to closeDialog, since the
 * dialog ignores it otherwise.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class StatisticsWindowListener extends WindowAdapter {
    private StoryStatisticsDialog dialog;

    StatisticsWindowListener(StoryStatisticsDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent windowevent) {
        dialog.closeDialog();
    }
}
