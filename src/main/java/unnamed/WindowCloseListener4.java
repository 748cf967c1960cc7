package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener4 extends WindowAdapter {

	private StoryPreferenceDialog owner;

	WindowCloseListener4(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	/**
	 * Closing the window acts like the Back button, calling close(-1).
	 */
	@Override
	public final void windowClosing(WindowEvent paramWindowEvent) {
		owner.closeWithResult(-1);
	}

}
