/*
 * Handles an exception that escapes the import thread: clears the busy state, logs the error,
 * restores the frame if minimised, shows an error dialog and posts DONE so the operation still
 * ends.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

final class ImportErrorHandler implements Thread.UncaughtExceptionHandler {

    /** Reference to the main frame */
    private MainFrame frame;

    /** Reference to the dialog parent */
    private MainFrame dialogParent;

    ImportErrorHandler( MainFrame f, MainFrame d ) {
        frame = f;
        dialogParent = d;
    }

    public final void uncaughtException( Thread t, Throwable e ) {
        MainFrame.clearBusyOperation( frame );
        AppLog.logClassException( MainFrame.class, e );
        // Clearing only the ICONIFIED bit restores a minimised frame while keeping any maximised
        // state.
        frame.setExtendedState( frame.getExtendedState() & ( ~JFrame.ICONIFIED ) );
        JOptionPane.showMessageDialog(
            dialogParent,
            "Error occured while importing data.",
            GdMatApp.getTitleWithVersion(),
            JOptionPane.ERROR_MESSAGE
        );
        frame.postChange( "DONE", Boolean.FALSE, Boolean.TRUE );
    }

}   /* End of ImportErrorHandler.java */
