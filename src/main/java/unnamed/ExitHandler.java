package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.util.EventObject;

import org.jdesktop.application.Application;

/** This class implements the ExitListener to listen for application exit request. */
public final class ExitHandler implements Application.ExitListener{
    public final boolean canExit(EventObject event) {
        // Exit proceeds only when GdMatApp reports an exit request. Otherwise the application's
        // exit is vetoed.
        return GdMatApp.isExitRequested();
    }
    /**
     * Nothing needs releasing before exit.
     */
    public final void willExit(EventObject event) {}
}
