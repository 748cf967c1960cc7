/*
 * Runs one sign-up attempt off the event thread. It validates the name and email, then posts them
 * with the operating system name to the dialog's form address, retrying after a failure for as
 * long as the user agrees, and opens any web address the response redirects to. Validation errors
 * are thrown as MessageRuntimeException for SignupExceptionHandler to show. Progress is shared
 * through the dialog's session, cancelled, signedUp and signupThread fields. After success the
 * parent frame is notified through SAVE_SIGNUP_DATA and the dialog is dismissed.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Desktop;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JOptionPane;

final class SignupTask implements Runnable {
    private SignupDialog dialog;

    SignupTask(SignupDialog d) {
        this.dialog = d;
    }

    public final void run() {
                    // The raw, untrimmed texts are kept for the final notification.
                    String name = dialog.nameField.getText();
                    String email = dialog.emailField.getText();
                    // A name made only of whitespace is rejected. This throw, like the email
                    // checks below, comes before the try block, so the fields stay enabled and the
                    // finally block does not run.
                    if (dialog.nameField.getText().trim().equals("")) {
                        throw new MessageRuntimeException("Please enter your name.");
                    }
                    String emailValue=null;                     
                    int atIndex=-1 ;
                    // explicitly validate email formatting
                    if ((atIndex = (emailValue = dialog.emailField.getText().trim()).indexOf('@')) == -1) {
                        throw new MessageRuntimeException("Invalid email address. '@' symbol required.");                    
                    } else if ((atIndex + 2) >= emailValue.length()) {
                        throw new MessageRuntimeException("Invalid email address. Domain name required.");
                    } else {
                        int dotIdx = -1;
                        if (((dotIdx = emailValue.indexOf(
                            '.', atIndex + 2)) == -1) ||
                            ((dotIdx + 2) >= emailValue.length())) {
                        throw new MessageRuntimeException(
                            "Invalid email address. Domain type required.");
                        }
                    }

                    try {
                        // Disabling the button and fields blocks a second attempt and further
                        // edits; the finally block re-enables them however the attempt ends.
                        dialog.signupButton.setEnabled(false);
                        dialog.nameField.setEnabled(false);
                        dialog.emailField.setEnabled(false);
                        String redirectUrl = null;
                        // Form field names, each followed by its value; the name and email are
                        // sent untrimmed, and the last entry sends the operating system name under
                        // the key just before it.
                        final Object[] fields = { 
                                "blogsubscription", "none", "newsletter", "3",
                                "fid", "3", "name", dialog.nameField.getText(),
                                "email", dialog.emailField.getText(), "cus_b3NuYW1l",
                                System.getProperty("os.name") };
                        boolean retry = true;
                        // Cleared here so that success or dismiss can end the loop; each pass
                        // opens a fresh session.
                        dialog.cancelled = false;
                        while (retry && (!dialog.cancelled)) {
                            // Only a failed try that the user agrees to repeat sets retry again.
                            retry = false; // initially no more tries
                            try {
                                dialog.session = new HttpFormSession(dialog.signupUrl);
                                dialog.session.setListener(new EmptyPropertyListener());
                                final InputStream body = 
                                        dialog.session.submit(fields);
                                try {
                                    // Each byte is widened to one char with no character decoding.
                                    // An exception while reading is swallowed, and the attempt
                                    // still counts as a success.
                                    String buf = "";
                                    int i = 0;
                                    while ((i = body.read()) != -1) {
                                        buf += (char) i;
                                    }
                                    // The loop always breaks, so only the first window.location='
                                    // marker is examined. The address runs to the next "'," and
                                    // for window.location='abc'; it is abc; when no closing "';"
                                    // follows, redirectUrl stays unchanged.
                                    while ((i = (buf.indexOf(
                                        "window.location='"))) != -1) {
                                        final int j = i + "window.location='".length();
                                        int idx = (buf.indexOf("';", j));
                                        if (idx != -1) {
                                            redirectUrl = 
                                            buf.substring(j, idx);
                                        }
                                        break;
                                    }
                                } catch (Exception e) {
                                }
                                dialog.session.close(); // close session
                                // Setting cancelled ends the loop, and signedUp then enables the
                                // redirect and the final notification.
                                dialog.cancelled = true;
                                dialog.signedUp = true;
                            } catch (Exception e) {
                                // Failures after a cancel are ignored; otherwise the user is asked
                                // whether to try again, and the exception is logged.
                                if (!dialog.cancelled) {
                                    // retry?
                                    retry =
                                            (JOptionPane.showConfirmDialog(dialog,
                                                                           e.getClass().getSimpleName() +
                                                                           " occured " +
                                                                           "while signing up to Inkwell Hub. Would u " +
                                                                           "like to try again?",
                                                                           GdMatApp.getTitleWithVersion(),
                                                                           JOptionPane.YES_NO_OPTION,
                                                                           JOptionPane.WARNING_MESSAGE) ==
                                             JOptionPane.YES_OPTION);
                                    AppLog.logClassException(dialog.getClass(),
                                                                  e);
                                }
                            }
                        }

                        // go to redirect URL; without one the sign-up is still kept below
                        if (dialog.signedUp && redirectUrl != null && isWebUrl(redirectUrl)) {
                            // Redirects only to http or https addresses that have a host. When
                            // desktop browsing is unsupported, the thrown RuntimeException sends
                            // control into the same fallback as a failed browse.
                            try {
                                if (Desktop.isDesktopSupported()) {
                                    Desktop.getDesktop()
                                        .browse(new URL(redirectUrl).toURI());
                                } else {
                                    throw new RuntimeException();
                                }
                            } catch(Exception e) {
                                    // The fallback passes the address to an external open command;
                                    // if that cannot start, the user is shown the address to visit
                                    // manually.
                                    try {
                                        Runtime.getRuntime().exec(
                                                new String[] {"open", redirectUrl});
                                    } catch (Exception ie) {
                                        JOptionPane.showMessageDialog(
                                            dialog,
                                            "We are unable to take you to the requested site right now.\n" +
                                            "Please visit: " + redirectUrl + 
                                            " -manually.",
                                            GdMatApp.getTitleWithVersion(),
                                            JOptionPane.ERROR_MESSAGE);
                                    }
                            } catch (NoClassDefFoundError ie) {
                                    // Reached when the Desktop class itself cannot be loaded; the
                                    // fallback is the same as above.
                                    try {
                                        Runtime.getRuntime().exec(
                                                new String[] {"open", redirectUrl});
                                    } catch (Exception e1) {
                                        JOptionPane.showMessageDialog(
                                            dialog,
                                            "We are unable to take you to the requested site right now.\n" +
                                            "Please visit: " + redirectUrl + 
                                            " -manually.",
                                            GdMatApp.getTitleWithVersion(),
                                            JOptionPane.ERROR_MESSAGE);
                                    }
                            }
                        }
               } finally {
            // Runs whether the submission part ends normally or throws, restoring the controls and
            // dropping the session and thread references.
            dialog.signupButton.setEnabled(true);
            dialog.nameField.setEnabled(true);
            dialog.emailField.setEnabled(true);
            dialog.session = null;
            dialog.signupThread = null;
        }

        // done with form
        if (dialog.signedUp) {
            // thread completed - signup was successful
            {
                // The name travels as the old value and the email as the new one;
                // PropertyChangeSupport skips the event when both are equal and non-null.
                final String oldValue = name, newValue = email;
                String propertyName = "SAVE_SIGNUP_DATA";
                if (dialog.changeSupport != null)
                    dialog.changeSupport.firePropertyChange(propertyName, 
                                                            oldValue, 
                                                            newValue);
            }
            // By now signupThread and session are null, so dismiss only hides and disposes the
            // dialog.
            dialog.dismiss(); // finished
        }
    }

    /**
     * Accepts only syntactically valid URIs with an http or https scheme, in any letter case, and
     * a host; a relative path, for example, has no scheme and returns false.
     */
    private static boolean isWebUrl(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            return scheme != null
                    && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
                    && uri.getHost() != null;
        } catch (URISyntaxException e) {
            // Malformed text counts as not being a web address rather than propagating an
            // exception.
            return false;
        }
    }
}
