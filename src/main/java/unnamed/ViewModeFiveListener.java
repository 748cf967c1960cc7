package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ViewModeFiveListener implements ItemListener {

	private MainFrame2 owner;

	ViewModeFiveListener(MainFrame2 owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent paramItemEvent) {
		// Deselection is ignored; the newly selected option sets viewMode itself.
		if (paramItemEvent.getStateChange() == 1)
			owner.viewMode = 5;
	}

}
