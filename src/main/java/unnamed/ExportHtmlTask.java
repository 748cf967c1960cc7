/*
 * Runs the HTML export on a worker thread. It ends by clearing the frame's busy state and posting
 * a DONE change, whether the export returned or threw an Exception.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Frame;

import javax.swing.JOptionPane;

final class ExportHtmlTask implements Runnable {

    private MainFrame parent;
    private MainFrame frame;

    ExportHtmlTask(MainFrame frame, MainFrame parent) {
        this.frame = frame;
        this.parent = parent;
    }

    @Override
    public final void run() {
        try {
            MainFrame.exportToWeb(frame);
        } catch (final BackupException | ExportException ignored) {
        } catch (final Exception e) {
            // Backup and export exceptions are passed over with no message. Any other Exception is
            // logged and shown, and a null message ends the text with "null".
            AppLog.logClassException(MainFrame.class, e);
            frame.setExtendedState(frame.getExtendedState()
                    & ~Frame.ICONIFIED);
            final String message = "Failed to export the document to HTML. "
                    + e.getMessage();
            JOptionPane.showMessageDialog(parent, message,
                    GdMatApp.getTitleWithVersion(),
                    JOptionPane.ERROR_MESSAGE);
        }
        // An Error skips these two calls and leaves the thread uncaught; ExportHtmlErrorHandler
        // does the same cleanup when it is set on that thread.
        MainFrame.clearBusyOperation(frame);
        frame.postChange("DONE", false, true);
    }
}
