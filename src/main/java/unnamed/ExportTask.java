package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Exports the story as RTF, PNG, PDF or an image on the clipboard. A cancelled dialog or a missing
 * story ends it silently; any other failure is logged and shown.
 */
final class ExportTask implements Runnable {

    private final MainFrame frame;
    private final String format;

    ExportTask(MainFrame frame, String format) {
        this.frame = frame;
        this.format = format;
    }

    @Override
    public final void run() {
        try {
            if (format.equals("RTF")) {
                MainFrame.exportToRtf(frame);
            } else if (format.equals("PNG")) {
                MainFrame.exportToPng(frame);
            } else if (format.equals("PDF")) {
                MainFrame.exportToPdf(frame);
            } else {
                MainFrame.copyImageToClipboard(frame);
            }
        } catch (final BackupException | ExportException ignored) {
        } catch (final Exception e) {
            AppLog.logClassException(MainFrame.class, e);
            frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
            JOptionPane.showMessageDialog(frame, "Failed to export the document to " + format + ". " + e.getMessage(),
                    GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
