/*
 * Stand-in for the sign-up form server that the program's sign-up dialog posts to over HTTPS. The
 * real server is outside and cannot be reached here; this one takes the same form post, records
 * each sign-up on standard output and answers with the page the program reads, whose script sends
 * the browser on to /thanks.
 *
 * It is a proxy that tunnels every CONNECT to its own HTTPS server, whose certificate names the
 * host asked for and is made anew at each start (with the JDK's keytool) in a trust store that the
 * program is started with.
 *
 * Start:  java stubs/SignupServer.java [port]          (port 8089 when none is given)
 * Then:   java -Dhttps.proxyHost=localhost -Dhttps.proxyPort=<port>
 *              -Djavax.net.ssl.trustStore=<trust store it prints> -Djavax.net.ssl.trustStorePassword=signup
 *              -jar target/story-lite.jar
 */

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class SignupServer {

    static final String HOST = "www.inkwellhub.example";
    static final char[] PASSWORD = "signup".toCharArray();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File store = new File(System.getProperty("java.io.tmpdir"), "signup-stub-" + port + ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "signup", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", new String(PASSWORD))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", SignupServer::answer);
        https.start();
        int httpsPort = https.getAddress().getPort();

        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("Sign-up stand-in listening on port " + port + ", trust store " + store.getPath());
        while (true) {
            Socket client = proxy.accept();
            new Thread(() -> tunnel(client, httpsPort)).start();
        }
    }

    /** Answers a CONNECT by joining the client to the HTTPS server; anything else gets 405. */
    private static void tunnel(Socket client, int httpsPort) {
        try (client) {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String head = readHead(in);
            if (!head.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), httpsPort)) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread up = new Thread(() -> copy(in, server));
                up.start();
                server.getInputStream().transferTo(out);
                up.join();
            }
        } catch (IOException | InterruptedException e) {
            // the client or the server went away: the tunnel ends
        }
    }

    private static void copy(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the tunnel ends
        }
    }

    /** The request line and headers of a proxy request, up to the blank line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            head.append((char) c);
            if (head.length() >= 4 && head.lastIndexOf("\r\n\r\n") == head.length() - 4) {
                break;
            }
        }
        return head.toString();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if (method.equals("GET") && exchange.getRequestURI().getPath().endsWith("/thanks")) {
            send(exchange, 200, "<html><body><h1>Thank you for signing up.</h1></body></html>");
        } else if (method.equals("POST")) {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String name = form.get("name");
            String email = form.get("email");
            if (name == null || name.isBlank() || email == null || email.isBlank()) {
                send(exchange, 400, "<html><body>A name and an e-mail address are required.</body></html>");
                return;
            }
            System.out.println("SIGNUP name=" + name + " email=" + email);
            send(exchange, 200, "<html><head><script>window.location='https://"
                    + exchange.getRequestHeaders().getFirst("Host") + "/thanks';</script></head><body>Signed up.</body></html>");
        } else {
            send(exchange, 404, "<html><body>Not found.</body></html>");
        }
    }

    /** The fields of an application/x-www-form-urlencoded body. */
    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String page) throws IOException {
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
