/*
 * Treats a request to close the window as a cancel by calling closeWithResult(-1) on the
 * preferences dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PreferenceWindowAdapter extends WindowAdapter {

	private StoryPreferenceDialog owner;

	PreferenceWindowAdapter(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		owner.closeWithResult(-1);
	}

}
