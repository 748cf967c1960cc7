package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ComboResetListener implements ItemListener {
    private FindReplaceDialog owner;

    ComboResetListener(FindReplaceDialog owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent event) {
        // Selecting the third item snaps back to the first. The nested event sees index 0, so the
        // reset does not repeat.
        if (event.getStateChange() == ItemEvent.SELECTED && owner.replaceScopeCombo.getSelectedIndex() == 2) {
            // reset selection to the first item when the third item is selected
            owner.replaceScopeCombo.setSelectedIndex(0);
        }
    }
}
