/*
 * Saves the story under a new name and reports failures in a dialog; when run returns normally it
 * also clears the busy state and posts DONE.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Frame;

import javax.swing.JOptionPane;

// thread that saves a story
final class SaveStoryAsTask implements Runnable {

    private MainFrame parent;
    private MainFrame frame;

    SaveStoryAsTask(MainFrame frame, MainFrame parent) {
        this.frame = frame;
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Backup and export exceptions end the save with no message; any other exception is logged
        // and shown with its message.
        try {
            MainFrame.saveStoryAs(frame);
        } catch (final BackupException | ExportException ignored) {
        } catch (final Exception e) {
            AppLog.logClassException(MainFrame.class, e);
            // Removing only ICONIFIED restores a minimised frame so that the error dialog can be
            // seen.
            frame.setExtendedState(frame.getExtendedState()
                    & ~Frame.ICONIFIED);
            final String message = "Failed to save the document. "
                    + e.getMessage();
            JOptionPane.showMessageDialog(parent, message,
                    GdMatApp.getTitleWithVersion(),
                    JOptionPane.ERROR_MESSAGE);
        }
        // Runs after success and after either catch, so a caught exception does not leave the
        // frame busy.
        MainFrame.clearBusyOperation(frame);
        frame.postChange("DONE", false, true);
    }
}
