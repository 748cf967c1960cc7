package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Other listeners on the same source still run; this one changes nothing.
 */
final class NoOpActionListener implements ActionListener {
    // doesn't do anything when action performed

    @Override
    public final void actionPerformed(ActionEvent event) {
        // no operation
    }
}
