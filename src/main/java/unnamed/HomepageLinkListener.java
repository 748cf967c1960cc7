/*
 * Opens the homepage in a browser when the homepage label is clicked. It tries the desktop browse
 * call first, then runs an "open" command, and if both fail it shows an error message over the
 * about dialog.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JOptionPane;

/**
 * This MouseListener implementation opens the homepage URL in default web
 * browser.
 */
final class HomepageLinkListener extends MouseAdapter{

    /**
     *
     * @param dialog the owning dialog
     */
    HomepageLinkListener(AboutDialog dialog) {
        super();
        this.dialog = dialog;
    }
    private AboutDialog dialog;

    /**
     * The address opened is fixed in this method and is not read from the label's text.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        String url = "http://www.writer-app.example/";

        try {
            // Without desktop support, the code throws here so that control moves into the first
            // catch and reaches the command fallback.
            if (Desktop.isDesktopSupported()) {
                Desktop desktop = Desktop.getDesktop();
                URL site = new URL(url);
                // Any exception from building the URI or browsing is caught by the first handler,
                // which then tries the command fallback.
                desktop.browse(site.toURI());
            } else {
                //no desktop support, use the fallback below
                throw new RuntimeException();
            }
        } catch (Exception e1) {
            try {
                //fall back to the 'open' command, else give up.
                Runtime.getRuntime().exec("open " + url);
            } catch (Exception exception) {

                // The error dialog is owned by the about dialog, and its title comes from
                // GdMatApp.
                JOptionPane.showMessageDialog(
                        this.dialog,
                        "We are unable to take you to the requested site right now."
                        + "\nPlease visit: " + url + " -manually.",
                        GdMatApp.getTitleWithVersion(),
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (NoClassDefFoundError error) {
            /*
             * the Desktop class is not loadable at runtime
             */
            try {
                // NoClassDefFoundError is an Error, not an Exception, so the first catch cannot
                // catch it. This handler repeats the same fallback and message.
                Runtime.getRuntime().exec("open " + url);
            } catch (Exception exception) {
                JOptionPane.showMessageDialog(
                        this.dialog,
                        "We are unable to take you to the requested site right now."
                        + "\nPlease visit: " + url + " -manually.",
                        GdMatApp.getTitleWithVersion(),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
