package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Reads the state change and discards it, so selection changes have no effect.
 */
final class NoOpItemListener implements ItemListener {
    // discard item state change events

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // ignore it
        event.getStateChange();
    }
}
