/*
 * Stub of the portal's token-registration API (not the real server): a small HTTP server on this
 * machine that answers POST <base>/regist_token as push.ApiService sends it (User-Agent header,
 * form field access_token) and keeps each request it received. Point the app at it with the
 * system property portal.api.baseUrl=<baseUrl()>. Run alone: java stub.PortalStubServer [port].
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Parses the request body as URL-encoded pairs, keeping the last access_token value or null if
 * there is none, and records a Registration only for POST requests while other methods get 405;
 * every request gets the same fixed JSON body, and the server runs from the constructor until
 * stop().
 */
public final class PortalStubServer {

    /** One received registToken request. */
    public static final class Registration {
        public final String userAgent;
        public final String accessToken;

        Registration(String userAgent, String accessToken) {
            this.userAgent = userAgent;
            this.accessToken = accessToken;
        }
    }

    public final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public PortalStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/regist_token", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String accessToken = null;
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals("access_token")) {
                    accessToken = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
            int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
            if (status == 200) {
                registrations.add(new Registration(exchange.getRequestHeaders().getFirst("User-Agent"), accessToken));
            }
            byte[] answer = "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    /** The base URL to give the app, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PortalStubServer stub = new PortalStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("portal stub listening; run the app with -Dportal.api.baseUrl=" + stub.baseUrl());
    }
}
