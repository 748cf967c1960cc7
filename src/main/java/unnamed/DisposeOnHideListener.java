/*
 * Disposes a window as soon as it is hidden, releasing its native resources after every OK, Cancel
 * or close.
 */
package unnamed;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.Serializable;

final class DisposeOnHideListener extends ComponentAdapter implements Serializable {
	@Override
	public final void componentHidden(ComponentEvent event) {
		((Window) event.getComponent()).dispose();
	}
}
