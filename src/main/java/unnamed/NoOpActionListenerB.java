package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same as NoOpActionListener: any action passes through without effect.
 */
final class NoOpActionListenerB implements ActionListener {
    // doesn't do anything when action performed

    @Override
    public final void actionPerformed(ActionEvent event) {
        // no operation
    }
}
