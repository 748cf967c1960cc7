package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ReplaceKeyForwarder extends KeyAdapter {
    private FindReplaceDialog owner;

    ReplaceKeyForwarder(FindReplaceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void keyTyped(KeyEvent event) {
        // forward a copy of the typed key to the owner's root pane
        FindReplaceDialog dlg = this.owner;
        KeyEvent evt = event;
        // The copy names the root pane as its source, so key listeners and bindings there receive
        // the typed key.
        dlg.getRootPane().dispatchEvent(new KeyEvent(dlg.getRootPane(), evt.getID(), evt.getWhen(),
                evt.getModifiers(), evt.getKeyCode(), evt.getKeyChar()));
    }
}
