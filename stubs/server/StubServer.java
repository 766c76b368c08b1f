package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ERP's REST server, for tests and the start command: the real server can't be
 * had. It runs on the JDK's HTTP server on loopback, keeps all data in memory (JSON objects in
 * named collections) and computes what the app reads from what was posted to it. It starts with
 * one admin user (ADMIN_EMAIL / ADMIN_PASSWORD) and nothing else.
 */
public final class StubServer {

    public static final String ADMIN_EMAIL = "admin@erp.local";
    public static final String ADMIN_PASSWORD = "admin12345";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A request as the handlers see it. */
    public static final class Req {
        public String method, path;
        public Map<String, String> query = new LinkedHashMap<>();
        public List<String> params = new ArrayList<>();
        public JsonObject body = new JsonObject();
        public JsonObject user;
        public String token;
        /** The address the request came to, as the app named it: scheme, host and port, ending in /. */
        public String base;

        public int param(int i) { return Integer.parseInt(params.get(i)); }

        public String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        public Integer qInt(String key) {
            String v = q(key);
            return v == null ? null : Integer.valueOf(v);
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public double num(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return 0;
            return e.getAsDouble();
        }
    }

    /** A reply: JSON, or raw bytes with a content type. */
    public static final class Reply {
        public final int status;
        public final byte[] bytes;
        public final String type;

        public Reply(int status, byte[] bytes, String type) {
            this.status = status;
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** What an endpoint does. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An error reply with a JSON message. */
    public static final class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern pattern, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.open = open;
            this.handler = handler;
        }
    }

    private static StubServer running;

    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    /** How many requests reached the server since the last reset. */
    public volatile int requestCount;
    /** How many of them have had their reply written. */
    public volatile int answeredCount;

    public StubServer() {
        reset();
        AuthApi.register(this);
        LedgerApi.register(this);
        AppApi.register(this);
        LifecycleApi.register(this);
        MoneyApi.register(this);
        PeopleApi.register(this);
        ProjectsApi.register(this);
        SiteApi.register(this);
    }

    /** The server on the port that the app's server_url names, started once per JVM. */
    public static synchronized StubServer startShared(int port) throws IOException {
        if (running == null) {
            StubServer server = new StubServer();
            server.start(port);
            running = server;
        }
        return running;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the first state: one admin user, no other data, no sessions. */
    public synchronized void reset() {
        tables.clear();
        tokens.clear();
        requestCount = 0;
        answeredCount = 0;
        nextIds.clear();
        JsonObject admin = new JsonObject();
        admin.addProperty("name", "Administrator");
        admin.addProperty("email", ADMIN_EMAIL);
        admin.addProperty("password", ADMIN_PASSWORD);
        admin.addProperty("role", "admin");
        admin.addProperty("is_active", true);
        insert("users", admin);
        JsonObject company = new JsonObject();
        company.addProperty("name", "Stand-in Builders");
        company.add("logo_url", null);
        company.add("favicon_url", null);
        insert("company", company);
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replace("{}", "([^/]+)")), false, handler));
    }

    /** A route that needs no signed-in user. */
    public void openRoute(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replace("{}", "([^/]+)")), true, handler));
    }

    // ── Data ──

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Stores a row under a new id, and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        int id = nextIds.merge(table, 1, Integer::sum);
        row.addProperty("id", id);
        if (!row.has("created_at")) row.addProperty("created_at", now());
        table(table).add(row);
        return row;
    }

    public synchronized JsonObject find(String table, int id) {
        JsonObject row = lookup(table, id);
        if (row == null) throw new Fail(404, "Not found");
        return row;
    }

    /** The row with the id, or null. */
    public synchronized JsonObject lookup(String table, int id) {
        for (JsonObject row : table(table)) {
            if (row.get("id").getAsInt() == id) return row;
        }
        return null;
    }

    public synchronized void delete(String table, int id) {
        table(table).remove(find(table, id));
    }

    /** Records a change in the activity log: who, what, when. */
    public synchronized void log(Req req, String action, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("user_name", req.user == null ? "System" : req.user.get("name").getAsString());
        entry.addProperty("action", action);
        entry.addProperty("description", description);
        insert("activity_logs", entry);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }

    // ── Serving ──

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Fail fail) {
            reply = json(fail.status, error(fail.getMessage()));
        } catch (Exception e) {
            reply = json(500, error(String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
        answeredCount++;
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        requestCount++;
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                req.query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isBlank()) {
                JsonElement parsed = JsonParser.parseString(text);
                if (parsed.isJsonObject()) req.body = parsed.getAsJsonObject();
            }
        }
        req.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            req.token = auth.substring(7);
            synchronized (this) {
                Integer userId = tokens.get(req.token);
                if (userId != null) req.user = find("users", userId);
            }
        }
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(req.path);
            if (!route.method.equals(req.method) || !m.matches()) continue;
            if (!route.open && req.user == null) throw new Fail(401, "Unauthenticated.");
            for (int i = 1; i <= m.groupCount(); i++) req.params.add(m.group(i));
            Object result;
            synchronized (this) {
                result = route.handler.handle(req);
            }
            if (result instanceof Reply) return (Reply) result;
            return json(200, (JsonElement) result);
        }
        throw new Fail(404, "No route for " + req.method + " " + req.path);
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Runs the stand-in alone: java server.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new StubServer().start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ (" + ADMIN_EMAIL + " / " + ADMIN_PASSWORD + ")");
    }
}
