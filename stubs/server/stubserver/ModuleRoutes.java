/*
 * Registers handlers whose state sits in static fields that tests read and change; most give an
 * error reply when a required parameter is missing or empty. The notice reply lists a /web/ page
 * URL only for a page switched on, and comment status gives "1003" once the role's key is in
 * commented. Uploads are kept under a path numbered by the image count at upload time; /img/
 * serves those first, then bundled resources, else 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK parts' server: the system notice / ads wall switch, the app comment status, the ad event reports,
 * the proxy's log reports, and the customer-service image upload with the images it serves back under /img/.
 * Tests turn the pages on and off, mark roles as having commented, and read the reports.
 */
public final class ModuleRoutes {
    public static volatile boolean noticeOn = true;
    public static volatile boolean adsWallOn = true;
    /** "gameCode/serverCode/roleId" of roles that have commented. */
    public static final Set<String> commented = ConcurrentHashMap.newKeySet();
    public static final List<Map<String, String>> adEvents = new CopyOnWriteArrayList<>();
    /** JSON bodies posted to the proxy's log URL. */
    public static final List<String> logReports = new CopyOnWriteArrayList<>();
    /** Uploaded images by the path they are served at. */
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private ModuleRoutes() {
    }

    static void register(HttpServer s) {
        s.createContext("/notice_getNoticeInfo.shtml", ex -> {
            Map<String, String> p = StubServer.params(ex);
            if (empty(p.get("gameCode"))) {
                StubServer.reply(ex, 200, "{\"code\":\"e1001\",\"message\":\"bad request\"}");
                return;
            }
            StubServer.reply(ex, 200, "{\"code\":\"e1000\",\"data\":{\"notice\":{"
                    + "\"systemNotice\":" + page(noticeOn, "notice") + ",\"adsWall\":" + page(adsWallOn, "adswall") + "}}}");
        });
        s.createContext("/common_commentstatus.shtml", ex -> {
            Map<String, String> p = StubServer.params(ex);
            if (empty(p.get("gameCode")) || empty(p.get("roleId")) || empty(p.get("userId"))) {
                StubServer.reply(ex, 200, "{\"code\":\"1001\",\"message\":\"missing role or user\"}");
                return;
            }
            boolean done = commented.contains(p.get("gameCode") + "/" + p.get("serverCode") + "/" + p.get("roleId"));
            StubServer.reply(ex, 200, done ? "{\"code\":\"1003\"}" : "{\"code\":\"1000\"}");
        });
        s.createContext("/ads_events.shtml", ex -> {
            Map<String, String> p = StubServer.params(ex);
            if (empty(p.get("parentEvent")) || empty(p.get("childEvent")) || empty(p.get("gameCode"))) {
                StubServer.reply(ex, 200, "{\"code\":\"1001\",\"message\":\"missing event\"}");
                return;
            }
            adEvents.add(p);
            StubServer.reply(ex, 200, "{\"code\":\"1000\"}");
        });
        s.createContext("/zenvovo/log/", ex -> {
            String json = StubServer.params(ex).get("json");
            if (json == null || !json.contains("\"flowID\"")) {
                StubServer.reply(ex, 400, "{\"error\":\"flowID missing\"}");
                return;
            }
            logReports.add(json);
            StubServer.reply(ex, 200, "{}");
        });
        s.createContext("/image_uploadBybytes.shtml", ex -> {
            Map<String, String> q = new HashMap<>();
            StubServer.parse(ex.getRequestURI().getRawQuery(), q);
            byte[] image = ex.getRequestBody().readAllBytes();
            if (image.length == 0) {
                StubServer.reply(ex, 200, "{\"code\":\"1001\",\"message\":\"The image is empty.\"}");
                return;
            }
            String path = "/img/upload/" + images.size() + "/" + URLEncoder.encode(q.get("imgName"), StandardCharsets.UTF_8)
                    + "." + q.get("suffix");
            images.put(path, image);
            StubServer.reply(ex, 200, "{\"code\":\"1000\",\"imgUrl\":\"http://127.0.0.1:" + StubServer.PORT + path + "\"}");
        });
        s.createContext("/img/", ex -> {
            String path = ex.getRequestURI().getRawPath();
            byte[] image = images.get(path);
            if (image == null) {
                try (InputStream art = StubServer.class.getResourceAsStream(path.substring(1))) {
                    image = art == null ? null : art.readAllBytes();
                }
            }
            if (image == null) {
                StubServer.reply(ex, 404, "{\"error\":\"no such image\"}");
                return;
            }
            StubServer.reply(ex, 200, "image/" + path.substring(path.lastIndexOf('.') + 1), image);
        });
    }

    private static String page(boolean on, String name) {
        List<String> urls = new ArrayList<>();
        if (on) urls.add("\"http://127.0.0.1:" + StubServer.PORT + "/web/" + name + ".html\"");
        return "{\"isOpen\":" + on + ",\"urls\":" + urls + "}";
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
