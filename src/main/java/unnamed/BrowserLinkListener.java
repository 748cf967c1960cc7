/*
 * Opens an activated hyperlink from the license text in the desktop browser. If that fails, it
 * runs the open command. If the command cannot start, an error dialog shows the address so the
 * user can visit it by hand. Each failure path ends in the same exec-then-message fallback, so a
 * maintainer changing the message or the command must change all four copies.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Desktop;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class BrowserLinkListener implements HyperlinkListener {

    private LicenseDialog dialog;

    BrowserLinkListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void hyperlinkUpdate(HyperlinkEvent e) {
        // Only a click activates; ENTERED and EXITED events pass through without any action.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            URL url = e.getURL();
            LicenseDialog owner = dialog;
            final URL link = url;
            final LicenseDialog parent = owner;
            final String URL = link.toString();
            try {
                if (Desktop.isDesktopSupported()) {
                    try {
                        // The string is parsed again into a URI. A URL that is not valid URI
                        // syntax, such as one holding a raw space, throws here and falls through
                        // to the open command below.
                        Desktop.getDesktop().browse(new URL( URL ).toURI());
                    } catch (final Exception error) {
                        try { // try a Mac OS approach
                            // exec(String) splits the command on whitespace and does not wait for
                            // it. Only a failure to start the process reaches the catch; a nonzero
                            // exit of the command goes unnoticed.
                            Runtime.getRuntime().exec("open " + URL);
                        } catch (final Exception ignored) {
                            JOptionPane.showMessageDialog(parent,
                                    "We are unable to take you to the requested site right now."
                                    + "\nPlease visit: " + URL + " -manually.",
                                    GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
                        }
                    }
                } else { // can't use AWT for some reason, try "Mac OS approach"
                    try { // try a Mac OS approach
                        Runtime.getRuntime().exec("open " + URL);
                    } catch (final Exception ignored) {
                        JOptionPane.showMessageDialog(parent,
                                "We are unable to take you to the requested site right now."
                                + "\nPlease visit: " + URL + " -manually.",
                                GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
                    }
                }
            } catch (final Exception error) { // if something went drastically wrong, fall back to "open"
                // Reached when an Exception escapes the Desktop support check outside the inner
                // try; the same fallback applies.
                try { // try a Mac OS approach
                    Runtime.getRuntime().exec("open " + URL);
                } catch (final Exception ignored) {
                    JOptionPane.showMessageDialog(parent,
                            "We are unable to take you to the requested site right now."
                            + "\nPlease visit: " + URL + " -manually.",
                            GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
                }
            } catch (final NoClassDefFoundError error) {
                // NoClassDefFoundError is an Error, not an Exception, so the clause above cannot
                // catch it. It is raised when the runtime lacks the Desktop class.
                try { // try a Mac OS approach
                    Runtime.getRuntime().exec("open " + URL);
                } catch (final Exception ignored) {
                    JOptionPane.showMessageDialog(parent,
                            "We are unable to take you to the requested site right now."
                            + "\nPlease visit: " + URL + " -manually.",
                            GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }
}
