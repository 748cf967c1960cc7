package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StyleComboListener implements ItemListener {

	private MainFrame2 owner;

	StyleComboListener(MainFrame2 owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// Reacts only to a selection event, not to the matching deselection.
		if (paramItemEvent.getStateChange() == 1)
			owner.styleCombo.getSelectedIndex();
	}

}
