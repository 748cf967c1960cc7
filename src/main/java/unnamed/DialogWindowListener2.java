package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Routes the window close box to closeDialog, since the default close operation does nothing.
 */
final class DialogWindowListener2 extends WindowAdapter {
    private StoryStatisticsDialog dialog;

    DialogWindowListener2(StoryStatisticsDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent windowevent) {
        dialog.closeDialog();
    }
}
