/*
 * Handles an exception that escapes the save-as thread: it ends the busy state, logs the error,
 * restores the frame if it is minimised, shows an error dialog over the parent, then posts DONE.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Frame;

import javax.swing.JOptionPane;

final class SaveStoryAsErrorHandler implements Thread.UncaughtExceptionHandler {

    private MainFrame parent;
    private MainFrame frame;

    SaveStoryAsErrorHandler(MainFrame frame, MainFrame parent) {
        this.frame = frame;
        this.parent = parent;
    }
    
    @Override
    public final void uncaughtException(final Thread thread,
                                        final Throwable e) {
        MainFrame.clearBusyOperation(frame);
        AppLog.logClassException(MainFrame.class, e);
        // Clearing only the ICONIFIED bit restores a minimised frame and keeps any maximised bits,
        // so the dialog can be seen.
        frame.setExtendedState(frame.getExtendedState()
                & ~Frame.ICONIFIED);
        JOptionPane.showMessageDialog(parent,
                "Error occured while saving this story.",
                GdMatApp.getTitleWithVersion(),
                JOptionPane.ERROR_MESSAGE);
        frame.postChange("DONE", false, true);
    }
}
