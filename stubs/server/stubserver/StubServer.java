/*
 * Starts a single loopback HTTP server on a fixed port, where a repeated start call does nothing.
 * It also gives shared helpers that merge query and form parameters (a body starting with "{" is
 * kept whole under "json") and send UTF-8 replies with an exact length.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to (the proxy's init server and the SDK's platform server):
 * a small HTTP server on loopback. It is no part of the app; only the start and the tests have it on
 * their class path. The app's URL settings (string resources) point at {@link #PORT}.
 */
public final class StubServer {
    public static final int PORT = 18765;
    private static HttpServer server;

    private StubServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // each part of the server registers its routes here
        InitRoutes.register(server);
        ModuleRoutes.register(server);
        PlatformRoutes.register(server);
        server.start();
    }

    /** The request's form or query parameters (a JSON body is kept whole under "json"). */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), map);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String body = bytes.toString(StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            map.put("json", body);
        } else {
            parse(body, map);
        }
        return map;
    }

    static void parse(String query, Map<String, String> map) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void reply(HttpExchange ex, int status, String body) throws IOException {
        reply(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
