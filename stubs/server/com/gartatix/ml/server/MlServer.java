/*
 * Stand-in for the app's own HTTP server, which can't be reached here: the hosts the code names
 * (https://api.app.example/ for Retrofit, http://api.example/ for OkGo, http://api.example:10001/newLive/)
 * served by one JDK HttpServer on 127.0.0.1. State lives in memory, seeded at start from seed.json
 * beside this file. The app is pointed at it by the system property "ml.server" (its url()).
 * Each area's endpoints are installed by one small class (AccountApi, ...); see route(...).
 */
package com.gartatix.ml.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.LocalIm;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MlServer {

    public static final Gson GSON = new Gson();

    /** The message the app's callbacks show for a missing or stale token (as StringObserver does). */
    public static final String NOT_LOGGED_IN = "登录超时，请重新登陆";

    /** Seeded collections ("users", "posts", "topics", "videos", "privatePhotos", "gifts", "coinPrices", "vipPrices", "appkeys"), changed in place by writes. */
    public final JsonObject data;
    /** token → userId of the signed-in sessions. */
    final Map<String, String> tokens = new HashMap<>();
    /** phone → the last SMS code issued for it (one use). */
    final Map<String, String> codes = new HashMap<>();
    /** Phones whose code was validated and not yet used by a completed registration. */
    final Set<String> verifiedPhones = new HashSet<>();
    /** "type:openid" → the access token the sign-in provider would accept (set by tests through thirdPartyAccount). */
    final Map<String, String> thirdPartyTokens = new HashMap<>();
    /** Uploaded files by name, served at /file/{name}. */
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();

    public static MlServer start(int port) {
        try {
            return new MlServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("server did not start", e);
        }
    }

    private MlServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data = JsonParser.parseString(readSeed().replace("${server}", url())).getAsJsonObject();
        for (JsonElement user : list("users")) {
            toIm(user.getAsJsonObject());
        }
        AccountApi.install(this);
        VestApi.install(this);
        DiscoverApi.install(this);
        MoneyApi.install(this);
        ChatApi.install(this);
        MediaApi.install(this);
        VoiceApi.install(this);
        MiscApi.install(this);
        http.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "ml-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Starts the server on the port given (default 0: any free one) and prints its URL. */
    public static void main(String[] args) throws InterruptedException {
        MlServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ==================== state read by tests ====================

    /** The SMS code last issued for this phone (the stand-in for the text message), or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** The stored user (all fields, including phone and password), or null. */
    public synchronized JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    /** Marks an unpaid order paid, as the payment provider's notice would, and gives the user what it bought. */
    public synchronized boolean payOrder(String orderId) {
        return MoneyApi.payOrder(this, orderId);
    }

    /**
     * Stands in for the QQ (type 1) / WeChat (type 2) sign-in provider: from now on it vouches for
     * this openid with this access token.
     */
    public synchronized void thirdPartyAccount(int type, String openid, String accessToken) {
        thirdPartyTokens.put(type + ":" + openid, accessToken);
    }

    // ==================== helpers for the handlers ====================

    /** A seeded collection (created empty when the seed has none). */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first element of a collection whose key equals value (compared as text), or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** One past the largest numeric id of a collection. */
    public int nextId(String list, String key) {
        int max = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key)) {
                max = Math.max(max, o.get(key).getAsInt());
            }
        }
        return max + 1;
    }

    /** The user as others see it: all fields but the phone and password. */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("phone");
        copy.remove("password");
        return copy;
    }

    /** Page {@code page} (1-based) of {@code size} elements. */
    public static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Opens a session for the user and returns its token, which the IM (NetEase's, fed by this server) then takes. */
    public String openSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        LocalIm.registerAccount(userId, token);
        toIm(user(userId));
        return token;
    }

    /** Hands the IM the user's profile: nickname, avatar and the extension the app reads (isRobot, 1 for a robot). */
    private static void toIm(JsonObject user) {
        LocalIm.putUser(user.get("userId").getAsString(), user.get("nickName").getAsString(), user.get("icon").getAsString(),
                Collections.<String, Object>singletonMap("isRobot", user.has("isRobot") ? user.get("isRobot").getAsInt() : 0));
    }

    /** The plain success body. */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("msg", "success");
        return o;
    }

    /** An error answered as HTTP status with the body {error, msg} that the app's callbacks parse. */
    public static ApiError fail(int status, String error, String msg) {
        return new ApiError(status, error, msg);
    }

    public static final class ApiError extends RuntimeException {
        final int status;
        final String error;

        ApiError(int status, String error, String msg) {
            super(msg);
            this.status = status;
            this.error = error;
        }
    }

    /** A file body (served as is). */
    public static final class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    // ==================== routing ====================

    public interface Handler {
        /** Returns the body: a JsonElement or other object (as JSON), a String (as is), a Raw; or throws fail(...). */
        Object handle(Req r);
    }

    /** One request: path values in order, query and form fields, and the signed-in user (null without a valid x-auth-token). */
    public static final class Req {
        public final String method;
        public final String path;
        public final String userId;
        public final String contentType;
        public final byte[] body;
        final List<String> args = new ArrayList<>();
        final Map<String, String> params = new LinkedHashMap<>();
        /** The parts of a multipart body. */
        final List<Multipart.Part> parts = new ArrayList<>();

        Req(String method, String path, String userId, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.userId = userId;
            this.contentType = contentType;
            this.body = body;
        }

        public String arg(int i) {
            return args.get(i);
        }

        public int intArg(int i) {
            return Integer.parseInt(args.get(i));
        }

        /** A query or form field, or null. */
        public String param(String name) {
            return params.get(name);
        }

        /** A field that must be present and not empty. */
        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw fail(400, "10000", "缺少参数" + name);
            }
            return v;
        }

        public Map<String, String> params() {
            return params;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final int literal;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern pattern, int literal, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.literal = literal;
            this.auth = auth;
            this.handler = handler;
        }
    }

    /**
     * Serves method + path, written as the callers write it ("userInfo/{userId}", "/packet/{appKey}/{page}-{pageSize}";
     * a leading '/' is optional: every host's paths are served from the root). A path that several patterns match goes
     * to the one with the most literal text. With auth, a request without a valid x-auth-token gets 401.
     */
    public void route(String method, String path, boolean auth, Handler handler) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        StringBuilder re = new StringBuilder(Pattern.quote("/"));
        Matcher m = Pattern.compile("\\{[^}]+}").matcher(p);
        int last = 0;
        int literal = 0;
        while (m.find()) {
            re.append(Pattern.quote(p.substring(last, m.start()))).append("([^/]+?)");
            literal += m.start() - last;
            last = m.end();
        }
        re.append(Pattern.quote(p.substring(last)));
        literal += p.length() - last;
        int i = 0;
        while (i < routes.size() && routes.get(i).literal >= literal) {
            i++;
        }
        routes.add(i, new Route(method, Pattern.compile(re.toString()), literal, auth, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object result;
        try {
            result = dispatch(ex);
        } catch (ApiError e) {
            status = e.status;
            JsonObject o = new JsonObject();
            o.addProperty("error", e.error);
            o.addProperty("msg", e.getMessage());
            result = o;
        } catch (NumberFormatException e) {
            status = 400;
            JsonObject o = new JsonObject();
            o.addProperty("error", "10000");
            o.addProperty("msg", "参数格式错误");
            result = o;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject o = new JsonObject();
            o.addProperty("error", "500");
            o.addProperty("msg", String.valueOf(e));
            result = o;
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (result instanceof Raw) {
            out = ((Raw) result).bytes;
            type = ((Raw) result).type;
        } else if (result instanceof String) {
            out = ((String) result).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else {
            out = GSON.toJson(result == null ? ok() : result).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Object dispatch(HttpExchange ex) throws IOException {
        MoneyApi.endLapsedVip(this);
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String token = ex.getRequestHeaders().getFirst("x-auth-token");
        Req req = new Req(method, path, token == null ? null : tokens.get(token), contentType, body);
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        req.parts.addAll(Multipart.parts(contentType, body));
        for (Multipart.Part part : req.parts) {
            if (part.fileName == null) {
                req.params.putIfAbsent(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            }
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            if (route.auth && req.userId == null) {
                throw fail(401, "401", NOT_LOGGED_IN);
            }
            for (int g = 1; g <= m.groupCount(); g++) {
                req.args.add(decode(m.group(g)));
            }
            return route.handler.handle(req);
        }
        throw fail(pathKnown ? 405 : 404, pathKnown ? "405" : "404", "no " + method + " " + path);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String readSeed() throws IOException {
        try (InputStream in = MlServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path beside MlServer");
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }
}
