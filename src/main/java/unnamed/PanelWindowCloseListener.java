/*
 * When the user closes the SignupDialog window, this passes the event to that dialog's dismiss
 * method.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PanelWindowCloseListener extends WindowAdapter {
    private SignupDialog owner;

    PanelWindowCloseListener(SignupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        // close the dialog
        this.owner.dismiss();
    }
}
