/*
 * Pastes clipboard text into the field the shared popup menu was opened on, unless that field is
 * disabled, as it is while a sign-up attempt runs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class PasteActionListener implements ActionListener {
    private SignupDialog dialog;

    PasteActionListener(SignupDialog d) {
        this.dialog = d;
    }

    public final void actionPerformed(ActionEvent evt) {
        if (dialog.popupMenu.getInvoker().isEnabled())
            ((JTextField) dialog.popupMenu
                                 .getInvoker()).paste();
    }
}
