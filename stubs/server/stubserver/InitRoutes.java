package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;

/**
 * Stand-in for the proxy's init server: GET answers the reachability probe; POST with the app's appId answers the
 * config {log, pay, auth}, base URLs on this server as the client reached it, or the reply a test sets in its place.
 */
public final class InitRoutes {
    /** A test's own reply to the config request, or null for the config. */
    public static volatile String config;

    private InitRoutes() {
    }

    static void register(HttpServer s) {
        s.createContext("/zenvovo/init", ex -> {
            Map<String, String> params = StubServer.params(ex);
            if ("GET".equals(ex.getRequestMethod())) {
                StubServer.reply(ex, 200, "{}");
            } else if (params.getOrDefault("appId", "").isEmpty()) {
                StubServer.reply(ex, 400, "{\"error\":\"appId missing\"}");
            } else if (config != null) {
                StubServer.reply(ex, 200, config);
            } else {
                String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/zenvovo/";
                StubServer.reply(ex, 200, "{\"log\":\"" + base + "log/\",\"pay\":\"" + base + "pay/\",\"auth\":\""
                        + base + "auth/\"}");
            }
        });
    }
}
