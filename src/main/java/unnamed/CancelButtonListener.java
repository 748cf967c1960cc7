/*
 * Closes the sign-up dialog when the cancel button is pressed, by handing off to the dialog's
 * dismiss routine.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
    private SignupDialog dialog;

    CancelButtonListener(SignupDialog d) {
        this.dialog = d;
    }

    public final void actionPerformed(ActionEvent evt) {
        dialog.dismiss();
    }
}
