/*
 * Button listener that closes the license dialog with result 1, the value the dialog records for
 * agreeing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AgreeButtonListener implements ActionListener {

    private LicenseDialog dialog;

    AgreeButtonListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.close(1);
    }
}
