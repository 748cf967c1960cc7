package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Ends the busy state of a task thread that failed, logs and shows the failure, and posts DONE.
 */
final class TaskErrorHandler implements Thread.UncaughtExceptionHandler {

    private final MainFrame frame;
    private final String operation;

    TaskErrorHandler(MainFrame frame, String operation) {
        this.frame = frame;
        this.operation = operation;
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable e) {
        MainFrame.clearBusyOperation(frame);
        AppLog.logClassException(MainFrame.class, e);
        frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
        JOptionPane.showMessageDialog(frame, "Error occured while " + operation + ".",
                GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
        frame.postChange("DONE", false, true);
    }
}
