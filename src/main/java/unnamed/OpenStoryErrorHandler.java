/*
 * Clears the frame's busy state first, then logs, restores a minimized frame, shows a fixed
 * message over the parent and posts a DONE change. The steps match the export and save handlers
 * except for the message.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Reports an error left uncaught by the thread that opens a story.
 */
final class OpenStoryErrorHandler implements Thread.UncaughtExceptionHandler {

    private MainFrame parent;
    private MainFrame frame;

    OpenStoryErrorHandler(MainFrame frame, MainFrame parent) {
        this.frame = frame;
        this.parent = parent;
    }

    @Override
    public final void uncaughtException(final Thread thread,
                                        final Throwable e) {
        // Clearing busy state before the modal message keeps the frame from staying busy while the
        // dialog waits for the user.
        MainFrame.clearBusyOperation(frame);
        AppLog.logClassException(MainFrame.class, e);
        frame.setExtendedState(frame.getExtendedState()
                & ~Frame.ICONIFIED);
        JOptionPane.showMessageDialog(parent,
                "Error occured while opening a story.",
                GdMatApp.getTitleWithVersion(),
                JOptionPane.ERROR_MESSAGE);
        frame.postChange("DONE", false, true);
    }
}
