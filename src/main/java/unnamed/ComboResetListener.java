package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ComboResetListener implements ItemListener {
    private FindReplaceDialog owner;

    ComboResetListener(FindReplaceDialog owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent event) {
        FindReplaceDialog dlg = this.owner;
        ItemEvent evt = event;
        FindReplaceDialog frm = dlg;
        // Selecting the third item snaps back to the first. The nested event sees index 0, so the
        // reset does not repeat.
        if (evt.getStateChange() == ItemEvent.SELECTED && frm.replaceScopeCombo.getSelectedIndex() == 2) {
            // reset selection to the first item when the third item is selected
            frm.replaceScopeCombo.setSelectedIndex(0);
        }
    }
}
