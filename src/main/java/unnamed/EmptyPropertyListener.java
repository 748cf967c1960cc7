/*
 * Ignores every property change; SignupTask gives it to the form session so that session's
 * notifications are discarded.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class EmptyPropertyListener implements PropertyChangeListener {
    public final void propertyChange(PropertyChangeEvent evt) {}
}
