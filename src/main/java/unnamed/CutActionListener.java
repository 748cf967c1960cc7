/*
 * Cuts the selection from the text field the shared popup menu was last shown over, and does
 * nothing while that field is disabled, as during a sign-up attempt.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class CutActionListener implements ActionListener {
    private SignupDialog dialog;

    CutActionListener(SignupDialog d) {
        this.dialog = d;
    }

    public final void actionPerformed(ActionEvent evt) {
        if (dialog.popupMenu.getInvoker().isEnabled())
            ((JTextField) dialog.popupMenu
                                 .getInvoker()).cut();
    }
}
