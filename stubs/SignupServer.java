/*
 * Stand-in for the sign-up form server that the program's sign-up dialog posts to. The real
 * server is outside and cannot be reached here; this one takes the same form post, records each
 * sign-up on standard output and answers with the page the program reads, whose script sends the
 * browser on to /thanks.
 *
 * Start:  java stubs/SignupServer.java [port]          (port 8089 when none is given)
 * Then:   java -Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port> -jar target/story-lite.jar
 * The program's own URL goes out through the proxy setting, so every path is answered here.
 */

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class SignupServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, port));
        server.start();
        System.out.println("Sign-up stand-in listening on port " + port);
    }

    private static void answer(HttpExchange exchange, int port) throws IOException {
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
            send(exchange, 200, "<html><head><script>window.location='http://localhost:" + port
                    + "/thanks';</script></head><body>Signed up.</body></html>");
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
