/*
 * Starts each sign-up attempt on a new named background thread so the network work in SignupTask
 * runs off the event thread. The thread's uncaught exceptions, including form validation messages,
 * go to SignupExceptionHandler.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SignupButtonListener implements ActionListener {
    private SignupDialog dialog;

    SignupButtonListener(SignupDialog d) {
        this.dialog = d;
    }

    public final void actionPerformed(ActionEvent evt) {
        dialog.signupThread = new Thread(new SignupTask(dialog), 
                                         "Signup-Thread");
        dialog.signupThread.setUncaughtExceptionHandler(new SignupExceptionHandler(dialog));
        dialog.signupThread.start();
    }
}
