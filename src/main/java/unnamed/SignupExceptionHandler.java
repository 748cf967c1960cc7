/*
 * Reports a failed sign-up thread to the user. Validation problems arrive as
 * MessageRuntimeException and are shown with their own text after a beep. Any other throwable gets
 * a generic error message and is also written to the application log.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Toolkit;

import javax.swing.JOptionPane;

final class SignupExceptionHandler implements Thread.UncaughtExceptionHandler {
    private SignupDialog dialog;

    SignupExceptionHandler(SignupDialog d) {
        this.dialog = d;
    }

    public final void uncaughtException(Thread t, Throwable e) {
        // Runs on the failing sign-up thread itself, after the throwable has ended SignupTask.run.
        if (!(e instanceof MessageRuntimeException)) {
        JOptionPane.showMessageDialog(dialog,
                                      "An error has occured " +
                                      "while signing up to Inkwell Hub. Please fill in the form correctly with your name and email address.",
                                      GdMatApp.getTitleWithVersion(),
                                      JOptionPane.ERROR_MESSAGE);
        // Only unexpected errors are logged; validation messages are not.
        AppLog.logException(e);
        } else {
            Toolkit.getDefaultToolkit().beep(); // NOTE beep
            JOptionPane.showMessageDialog(dialog,
                                          e.getMessage(),
                                          GdMatApp.getTitleWithVersion(),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }
}
