/*
 * Encodes a list of names and values as a UTF-8 form body, posts it with a fixed length, reports
 * the status code to an optional listener and returns the reply stream. The open connection sits
 * in a volatile field, so close can disconnect it from any thread.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts name/value pairs as an HTML form to one URL and hands back the reply. Closing it drops the
 * connection, also while another thread still waits on it.
 */
final class HttpFormSession {

    private final URL url;
    private PropertyChangeListener listener;
    private volatile HttpURLConnection connection;

    HttpFormSession(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    void setListener(PropertyChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @param fields names and values in turn
     * @return the body of the reply
     */
    InputStream submit(Object[] fields) throws IOException {
        StringBuilder form = new StringBuilder();
        // An odd last element is dropped: five elements send two pairs. A null becomes "null", and
        // "a b" with "x&y" encodes as a+b=x%26y.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(String.valueOf(fields[i]), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(fields[i + 1]), StandardCharsets.UTF_8));
        }
        byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // The connection is stored before any bytes are sent, so close can cut off a request that
        // is blocked.
        connection = c;
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The length is the UTF-8 byte count, not the character count.
        c.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        int status = c.getResponseCode();
        if (listener != null) {
            listener.propertyChange(new PropertyChangeEvent(this, "RESPONSE", null, status));
        }
        return c.getInputStream();
    }

    void close() {
        HttpURLConnection c = connection;
        connection = null;
        if (c != null) {
            c.disconnect();
        }
    }
}
