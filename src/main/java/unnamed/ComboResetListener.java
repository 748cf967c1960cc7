package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ComboResetListener implements ItemListener {
    private EditorFrame owner;

    ComboResetListener(EditorFrame owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent event) {
        EditorFrame dlg = this.owner;
        ItemEvent evt = event;
        EditorFrame frm = dlg;
        // Selecting the third item snaps back to the first. The nested event sees index 0, so the
        // reset does not repeat.
        if (evt.getStateChange() == ItemEvent.SELECTED && frm.replaceScopeCombo.getSelectedIndex() == 2) {
            // reset selection to the first item when the third item is selected
            frm.replaceScopeCombo.setSelectedIndex(0);
        }
    }
}
