/*
 * Button listener that closes the license dialog with result 0, the same value the title-bar close
 * records.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitButtonListener implements ActionListener {

    private LicenseDialog dialog;

    ExitButtonListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.close(0);
    }
}
