/*
 * Saves the story on a worker thread and reports any failure other than a backup exception in a
 * dialog. It then clears the frame's busy state and posts a DONE change.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Frame;

import javax.swing.JOptionPane;

final class SaveDocumentTask implements Runnable {

    private MainFrame parent;
    private MainFrame frame;

    SaveDocumentTask(MainFrame frame, MainFrame parent) {
        this.frame = frame;
        this.parent = parent;
    }

    @Override
    public final void run() {
        try {
            frame.saveStory();
        } catch (final BackupException ignored) {
        } catch (final Exception e) {
            AppLog.logClassException(MainFrame.class, e);
            frame.setExtendedState(frame.getExtendedState()
                    & ~Frame.ICONIFIED);
            // The exception text is appended as is, so an exception with no message yields "Failed
            // to save the document. null".
            final String message = "Failed to save the document. "
                    + e.getMessage();
            JOptionPane.showMessageDialog(parent, message,
                    GdMatApp.getTitleWithVersion(),
                    JOptionPane.ERROR_MESSAGE);
        }
        MainFrame.clearBusyOperation(frame);
        frame.postChange("DONE", false, true);
    }
}
