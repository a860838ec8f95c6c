/*
 * Each route turns parameters into a JsonObject under a lock on the class, which guards the plain
 * maps and the id counter. Accounts get ids from 10001 upward and are indexed by login name, by
 * "platform:id" and by id. Every login, register or bind issues a fresh random sign, so member
 * info and red-point calls accept only the uid with its latest sign. A bind gives a name and
 * password to the third-party account, creating it when absent, and a password reset swaps in a
 * random eight-character one. The switch query keeps only configured type names.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stand-in for the SDK's platform server: accounts in memory (register, login, password change and
 * reset, guest/third-party login or register, bind), switch configuration and dynamic URLs from
 * platform.json, member info and red-point state. Login replies carry code ("1000" ok), message,
 * userid, sign, timestamp and event; failures: 1001 missing field, 1002 no such account, 1003 wrong
 * password, 1004 name taken, 1005 email does not match, 1007 already bound.
 */
final class PlatformRoutes {
    private static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            StubServer.class.getResourceAsStream("platform.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private static final Map<String, Account> BY_NAME = new HashMap<>();
    private static final Map<String, Account> BY_THIRD = new HashMap<>();
    private static final Map<Long, Account> BY_ID = new HashMap<>();
    private static long nextId = 10001;

    private static final class Account {
        long userId;
        String name;
        String pwd;
        String email;
        String loginType;
        String sign;
        long timestamp;
    }

    private PlatformRoutes() {
    }

    static void register(HttpServer s) {
        route(s, "/user_login.shtml", PlatformRoutes::login);
        route(s, "/user_register.shtml", PlatformRoutes::register);
        route(s, "/user_changePwd.shtml", PlatformRoutes::changePwd);
        route(s, "/user_findPwd.shtml", PlatformRoutes::findPwd);
        route(s, "/user_thirdPlatLoginOrReg.shtml", PlatformRoutes::thirdLogin);
        route(s, "/user_bind.shtml", PlatformRoutes::bind);
        route(s, "/switch_getSwitchByTypeNames.shtml", PlatformRoutes::switches);
        route(s, "/dynamicUrl_getUrls.shtml", p -> withData(DATA.get("dynamicUrl")));
        route(s, "/member_getMemberInfo.shtml", PlatformRoutes::memberInfo);
        route(s, "/v3/redPoint/getRedPointBean.shtml", PlatformRoutes::redPoint);
    }

    private static void route(HttpServer s, String path, Function<Map<String, String>, JsonObject> handler) {
        s.createContext(path, (HttpHandler) ex -> answer(ex, handler));
    }

    private static void answer(HttpExchange ex, Function<Map<String, String>, JsonObject> handler) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        JsonObject body;
        synchronized (PlatformRoutes.class) {
            body = handler.apply(p);
        }
        StubServer.reply(ex, 200, body.toString());
    }

    private static JsonObject reply(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject withData(JsonElement data) {
        JsonObject o = reply("e1000", "ok");
        o.add("data", data);
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject loggedIn(Account a, String event) {
        a.timestamp = System.currentTimeMillis();
        a.sign = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = reply("1000", "success");
        o.addProperty("userid", a.userId);
        o.addProperty("sign", a.sign);
        o.addProperty("timestamp", a.timestamp);
        o.addProperty("loginType", a.loginType);
        o.addProperty("event", event);
        return o;
    }

    private static Account create(String loginType) {
        Account a = new Account();
        a.userId = nextId++;
        a.loginType = loginType;
        BY_ID.put(a.userId, a);
        return a;
    }

    private static JsonObject login(Map<String, String> p) {
        String name = p.get("loginName");
        if (empty(name) || empty(p.get("loginPwd"))) {
            return reply("1001", "Enter your account and password.");
        }
        Account a = BY_NAME.get(name);
        if (a == null) {
            return reply("1002", "The account does not exist.");
        }
        if (!a.pwd.equals(p.get("loginPwd"))) {
            return reply("1003", "The password is wrong.");
        }
        return loggedIn(a, "login");
    }

    private static JsonObject register(Map<String, String> p) {
        String name = p.get("loginName");
        if (empty(name) || empty(p.get("loginPwd"))) {
            return reply("1001", "Enter your account and password.");
        }
        if (BY_NAME.containsKey(name)) {
            return reply("1004", "The account name is already taken.");
        }
        Account a = create("efun");
        a.name = name;
        a.pwd = p.get("loginPwd");
        a.email = p.get("email");
        BY_NAME.put(name, a);
        return loggedIn(a, "register");
    }

    private static JsonObject changePwd(Map<String, String> p) {
        Account a = BY_NAME.get(p.get("loginName"));
        if (a == null) {
            return reply("1002", "The account does not exist.");
        }
        if (!a.pwd.equals(p.get("oldPwd"))) {
            return reply("1003", "The old password is wrong.");
        }
        if (empty(p.get("newPwd"))) {
            return reply("1001", "Enter a new password.");
        }
        a.pwd = p.get("newPwd");
        return reply("1000", "The password has been changed.");
    }

    private static JsonObject findPwd(Map<String, String> p) {
        Account a = BY_NAME.get(p.get("loginName"));
        if (a == null) {
            return reply("1002", "The account does not exist.");
        }
        if (empty(a.email) || !a.email.equalsIgnoreCase(p.get("email"))) {
            return reply("1005", "The email does not match the account.");
        }
        a.pwd = UUID.randomUUID().toString().substring(0, 8);
        return reply("1000", "A temporary password has been sent to " + a.email + ".");
    }

    private static JsonObject thirdLogin(Map<String, String> p) {
        String type = p.get("thirdPlate");
        String id = p.get("thirdPlatId");
        if (empty(type) || empty(id)) {
            return reply("1001", "The login id is missing.");
        }
        Account a = BY_THIRD.get(type + ":" + id);
        if (a != null) {
            return loggedIn(a, "login");
        }
        a = create(type);
        BY_THIRD.put(type + ":" + id, a);
        return loggedIn(a, "register");
    }

    private static JsonObject bind(Map<String, String> p) {
        String third = p.get("thirdPlate") + ":" + p.get("thirdPlatId");
        String name = p.get("loginName");
        if (empty(p.get("thirdPlate")) || empty(p.get("thirdPlatId")) || empty(name) || empty(p.get("loginPwd"))) {
            return reply("1001", "Enter your account and password.");
        }
        if (BY_NAME.containsKey(name)) {
            return reply("1004", "The account name is already taken.");
        }
        Account a = BY_THIRD.get(third);
        if (a == null) {
            a = create(p.get("thirdPlate"));
            BY_THIRD.put(third, a);
        } else if (a.name != null) {
            return reply("1007", "This login is already bound to an account.");
        }
        a.name = name;
        a.pwd = p.get("loginPwd");
        a.email = p.get("email");
        BY_NAME.put(name, a);
        return loggedIn(a, "bind");
    }

    private static JsonObject switches(Map<String, String> p) {
        JsonObject all = DATA.getAsJsonObject("switch");
        JsonObject data = new JsonObject();
        for (String type : String.valueOf(p.get("typeNames")).split(",")) {
            JsonElement value = all.get(type.trim());
            if (value != null) {
                data.add(type.trim(), value);
            }
        }
        if (data.size() == 0) {
            return reply("1001", "Not configured.");
        }
        return withData(data);
    }

    /** The account whose current sign the request carries, or null. */
    private static Account signedIn(Map<String, String> p) {
        try {
            Account a = BY_ID.get(Long.parseLong(p.get("uid")));
            return a != null && a.sign != null && a.sign.equals(p.get("sign")) ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject memberInfo(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) {
            return reply("1002", "Please log in again.");
        }
        JsonObject o = reply("1000", "success");
        o.addProperty("loginType", a.name != null ? "efun" : a.loginType);
        o.addProperty("accountName", a.name == null ? "" : a.name);
        o.addProperty("email", a.email == null ? "" : a.email);
        o.addProperty("bindEfunAccount", a.name != null);
        o.addProperty("icon", "");
        return o;
    }

    private static JsonObject redPoint(Map<String, String> p) {
        if (signedIn(p) == null) {
            return reply("1002", "Please log in again.");
        }
        return withData(DATA.get("redPoint"));
    }
}
