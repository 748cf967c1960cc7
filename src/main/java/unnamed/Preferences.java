package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * provides some convenience methods for handling preferences property-set.
 *
 */
public class Preferences {

    private static final Hashtable<String, String> defaultMap = new Hashtable<String, String>();

    static {//load default preferences info
        Properties properties = new Properties();
        try (InputStream defaults = Preferences.class.getResourceAsStream("/ih/soft/app/gdmat/settings/pref.properties")) {
            // Runs once when the class loads. The defaults become system properties, and user
            // preferences loaded later overwrite matching keys.
            properties.load(defaults);
            AppLog.logClass(Preferences.class, "Loading default preferences...");
            applyProperties(properties);
            AppLog.logClass(Preferences.class, "Default preferences loaded.");
        } catch (IOException exception) {
            AppLog.logClass(Preferences.class, "Failed to load default preferences.");
            AppLog.logClassException(Preferences.class, exception);
        }
    }

    /**
     * Loads user's preferences for the API.
     *
     * @param inStream
     * @return <code>true</code> if the preferences were loaded; <code>false</code> otherwise
     */
    public final static boolean loadUserPreferences(InputStream inStream) {
        // The stream is not closed here. The caller owns it.
        AppLog.logClass(Preferences.class, "Loading user preferences...");
        Properties properties = new Properties();
        try {
            properties.load(inStream);
            // Keys read from the user's file replace the defaults, because both are written into
            // the system properties.
            applyProperties(properties);

            AppLog.logClass(Preferences.class, "User preferences loaded.");
            return true;
        } catch (IOException exception) {
            AppLog.logClass(Preferences.class, "Loading failed.");
            AppLog.logClassException(Preferences.class, exception);
            return false;
        }
    }

    @SuppressWarnings("rawtypes")
	private static void applyProperties(Hashtable map) {
        String key, value;
        for (Object pair : map.entrySet()) {
            Map.Entry entry = (Map.Entry) pair;
            key = entry.getKey().toString();
            value = entry.getValue().toString();
            System.setProperty(key, value);//apply the preferences to current system properties.
        }
    }

    /**
     * Stores the API preferences information to the provided stream.
     *
     * This method calls for savePreferences(outStream, true).
     *
     * @param outStream for writing preferences info.
     * @return <code>true</code> if preferences info has been saved successfully; <code>false</code> otherwise
     */
    public final static boolean savePreferences(OutputStream outStream) {
        return savePreferences(outStream, true);
    }

    /**
     * Stores the API preferences information to the provided stream.
     *
     * @param outStream for writing preferences info.
     * @param logMe indicates if the operation to be logged.
     * @return <code>true</code> if preferences info has been saved successfully; <code>false</code> otherwise
     */
    public final static boolean savePreferences(OutputStream outStream, boolean logMe) {
        if (logMe) {
            AppLog.logClass(Preferences.class, "Saving user preferences...");
        }

        Properties sysProps = System.getProperties();
        Properties pref = new Properties();
        try {

            //Get all the api properties.
            String key;
            Object value;
            for (Object pair : sysProps.entrySet()) {
                Map.Entry entry = (Map.Entry) pair;

                key = entry.getKey().toString();
                // Only keys with this prefix are written back, so JVM and other properties stay
                // out of the file. Defaults with this prefix are saved along with the user's
                // values.
                if (key.startsWith("ih.soft.api.gdmat.")
                        && (value = entry.getValue()) != null) {
                    pref.setProperty(key, value.toString());
                }
            }

            //Now store them to the provided stream.
            StringBuilder comments = new StringBuilder();
            // Properties.store writes this text as comment lines. Lines that do not already start
            // with # or ! get a # prefix.
            comments.append(" pref.properties")
                    .append("\r\n\r\nBelongs to ").append(GdMatApp.getProductName()).append(" ").append(GdMatApp.getVersion())
                    .append("\r\n").append("Copyright \u00a9").append(" 2010 Alex Carter").append("\r\n\r\n")
                    .append("# Edited by J. Rivera").append("\r\n")
                    .append("# Software Engineer (Java Technology),").append("\r\n")
                    .append("# Bluefield Systems").append("\r\n# \r\n")
                    .append("# Created on ");

            //Append the current date and time.
            {
                final long mills = System.currentTimeMillis();
                // Calendar.MONTH is zero-based, so January maps to months[0].
                final String months[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mills);

                String str = "";
                str = str + months[cal.get(Calendar.MONTH)] + " ";
                int date;

                // Days below 10 are zero-padded, so day 5 is written as "05".
                str = ((date = cal.get(Calendar.DAY_OF_MONTH)) >= 10) ? str : str + "0";
                str = str + date + ", ";
                str = str + cal.get(Calendar.YEAR) + " ";

                int hh;
                // Calendar.HOUR runs from 0 to 11. Hour 0 is shown as 12, and hour 3 is padded to
                // "03".
                hh = ((hh = cal.get(Calendar.HOUR)) == 0) ? 12 : hh;
                str = (hh >= 10) ? str : str + "0";
                str = str + hh + ":";
                int min;
                str = ((min = cal.get(Calendar.MINUTE)) >= 10) ? str : str + "0";
                str = str + min + ":";
                int sec;
                str = ((sec = cal.get(Calendar.SECOND)) >= 10) ? str : str + "0";

                str = str + sec + " ";
                // AM_PM is 0 before noon and 1 after.
                str = (cal.get(Calendar.AM_PM) == 0) ? str + "AM" : str + "PM";

                comments.append(str);
            }

            comments.append("\r\n\r\n");
            // store writes the comment block, then its own timestamp line, then one key=value line
            // per entry.
            pref.store(outStream, comments.toString());
        } catch (Exception exception) {
            // Any failure, including one inside store, returns false. The stream is left open for
            // the caller.
            AppLog.logClass(Preferences.class, "Save failed.");
            AppLog.logClassException(Preferences.class, exception);
            return false;
        }
        if (logMe) {
            AppLog.logClass(Preferences.class, "User preferences saved.");
        }

        return true;
    }
}
