/*
 * Wraps the application's main window in a framework FrameView. The constructor creates a
 * MainFrame and installs it as the view's frame.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame.
 */
public final class MainFrameView extends FrameView {

    private final MainFrame frame;

    /**
     * Default constructor.
     *
     * @param app
     */
    public MainFrameView(SingleFrameApplication app) {
        super(app);
        // The cast requires the application to be a GdMatApp. Any other application throws
        // ClassCastException here.
        frame = new MainFrame((GdMatApp) app);
        setFrame(frame);
    }
}
