/*
 * Writes a session log. On class load it creates a new file in the application's log directory,
 * named after the start time, and writes a header of application and system details. Every entry
 * goes through writeBytes, which echoes it to standard output and, if the file opened, appends it
 * under a shared lock. Messages get a date-time prefix and a CRLF ending, and exceptions are
 * logged as full stack traces. If the file cannot be created, entries still reach standard output.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;

public final class AppLog {
	/**
	 * Session start as year, month, day, hour, minute and second joined by dashes, with every part
	 * after the year padded to two digits.
	 */
	private static final String timestamp;
	private static File logFile;
	/**
	 * Null when the log file could not be created; writeBytes checks this before each write.
	 */
	private static FileOutputStream logStream;
	/**
	 * Serialises writes so that entries from different threads do not interleave on the console or
	 * in the file.
	 */
	private static final Object lock = new Object();

	static {
		// Start time of the session, used in the log file name
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The month is zero-based (hence +1); single digits get a leading zero, so month 3 becomes
		// "03".
		String text = "" + calendar.get(Calendar.YEAR) + "-";
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			text = text + "0";
		}

		text = text + (calendar.get(Calendar.MONTH) + 1) + "-";
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
			text = text + "0";
		}

		text = text + calendar.get(Calendar.DAY_OF_MONTH) + "-";
		// For example, an hour of 9 and a minute of 7 give "09-07".
		if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
			text = text + "0";
		}

		text = text + calendar.get(Calendar.HOUR_OF_DAY) + "-";
		if (calendar.get(Calendar.MINUTE) < 10) {
			text = text + "0";
		}

		text = text + calendar.get(Calendar.MINUTE) + "-";
		if (calendar.get(Calendar.SECOND) < 10) {
			text = text + "0";
		}

		timestamp = text + calendar.get(Calendar.SECOND);

		try {
			// The file lives in the log directory; if it cannot be opened, logStream stays
			// null.
			logFile = new File(GdMatApp.getLogDir(), "log" + timestamp + ".dat");
			logStream = new FileOutputStream(logFile);
		} catch (FileNotFoundException e) {
		}

		// Each header line ends with CRLF, and a blank line separates the header from the entries;
		// the version string loses its first character.
		String header = "Application Name: " + GdMatApp.getAppName() + "\r\n" + "Application Version: "
				+ GdMatApp.getVersion().substring(1) + "\r\n" + "Platform Name: " + System.getProperty("os.name")
				+ "\r\n" + "Architecture: " + System.getProperty("os.arch") + "\r\n" + "Version: "
				+ System.getProperty("os.version") + "\r\n" + "JRE Home: " + System.getProperty("java.home") + "\r\n"
				+ "JRE Version: " + System.getProperty("java.version") + "\r\n" + "TMP DIR: "
				+ System.getProperty("java.io.tmpdir") + "\r\n" + "User: " + System.getProperty("user.name") + "\r\n"
				+ "Home Directory: " + System.getProperty("user.home") + "\r\n" + "Current Directory: "
				+ System.getProperty("user.dir") + "\r\n" + "Temporary Directory: "
				+ GdMatApp.getTempDir().getAbsolutePath() + "\r\n" + "\r\n";

		// If the file was never opened, this write throws, and the catch swallows that along with
		// any I/O error, so class loading still completes.
		try {
			logStream.write(header.getBytes());
			logStream.flush();
		} catch (Exception e) {
		}
	}

	protected AppLog() {
	}

	/**
	 * A null message is logged as a "No info to log." entry rather than failing.
	 */
	public static void log(String message) {
		if (message == null) {
			message = formatTimestamp(System.currentTimeMillis()) + " - " + "No info to log.\r\n";
			writeBytes(message.getBytes());
		} else {
			// A message "saved" at 9:05:03 is written as the date, then " 09:05:03 - saved", then
			// CRLF; getBytes uses the platform charset.
			message = formatTimestamp(System.currentTimeMillis()) + " - " + message + "\r\n";
			writeBytes(message.getBytes());
		}

	}

	public static void logException(Throwable throwable) {
		// The trace goes to standard error here, and again to standard output and the file through
		// writeBytes.
		throwable.printStackTrace();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream printStream = new PrintStream(buffer, true);
		throwable.printStackTrace(printStream);
		writeBytes(buffer.toByteArray());
	}

	private static void writeBytes(byte[] data) {
		synchronized (lock) {
			// Null data is not echoed, but the file still gets a placeholder entry.
			if (data != null) {
				System.out.print(new String(data));
			}
			// Without a log file the entry goes to standard output only.
			if (logStream == null) {
				return;
			}

			try {
				if (data == null) {
					data = (formatTimestamp(System.currentTimeMillis()) + " - " + "No info to log.\r\n").getBytes();
					logStream.write(data);
					return;
				}

				logStream.write(data);
			} catch (IOException e) {
				return;
			}

		}
	}

	public static void logClass(Class type, String message) {
		// Prefixes the class's simple name, giving text such as "Class: Foo; Log: started".
		String text = "Class: " + type.getSimpleName() + "; Log: " + message;
		log(text);
	}

	public static void logClassException(Class type, Throwable throwable) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream printStream = new PrintStream(buffer, true);
		// Unlike logException, this does not print to standard error, and a class line comes
		// before the trace.
		printStream.println("Class: " + type.getSimpleName() + ";");
		throwable.printStackTrace(printStream);
		writeBytes(buffer.toByteArray());
	}

	/**
	 * Formats as year-month-day, then hour:minute:second, padding every part after the year to two
	 * digits, so 9:5:3 becomes 09:05:03.
	 */
	private static String formatTimestamp(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		String text = "" + calendar.get(Calendar.YEAR) + "-";
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			text = text + "0";
		}

		text = text + (calendar.get(Calendar.MONTH) + 1) + "-";
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
			text = text + "0";
		}

		text = text + calendar.get(Calendar.DAY_OF_MONTH) + " ";
		if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
			text = text + "0";
		}

		text = text + calendar.get(Calendar.HOUR_OF_DAY) + ":";
		if (calendar.get(Calendar.MINUTE) < 10) {
			text = text + "0";
		}

		text = text + calendar.get(Calendar.MINUTE) + ":";
		if (calendar.get(Calendar.SECOND) < 10) {
			text = text + "0";
		}

		text = text + calendar.get(Calendar.SECOND);
		return text;
	}
}
