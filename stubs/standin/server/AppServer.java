// Stand-in for the app's servers (main API, logger, config, contents, gallery, ads, phone-number check,
// reward API, uninstall survey, PubNub and NTP), on this machine only. Start it with AppServer.start() (or
// `java standin.server.AppServer [port]`) and point the app at it with the Java system property
// privacycall.server=<url()>: every request to a host the app names then arrives here, its original host in
// the X-Original-Host header. Answers are computed from what it was sent and what it keeps in memory, and
// its lists (version, config, backgrounds, GIFs, guide ads, gallery) come from its own data (data()).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class AppServer {
    /** The setting that points the app at a server: scheme://host:port. */
    public static final String SETTING = "privacycall.server";
    static final Gson GSON = new Gson();

    private static AppServer running;

    private final HttpServer http;
    private final DatagramSocket ntp;
    private final ExecutorService executor;
    private final Random random = new Random();
    final RewardServer reward = new RewardServer(this);
    final PubnubRelay pubnub = new PubnubRelay();
    private final JsonObject data = defaultData();

    // What it keeps.
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> refused = new LinkedHashSet<>(); // IDs it forgot or that withdrew
    private final List<JsonObject> faqs = new ArrayList<>();
    private final List<String> statistics = new ArrayList<>();
    private final List<String> surveys = new ArrayList<>();
    private final Map<String, JsonObject> validations = new LinkedHashMap<>();
    private final List<String> sms = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int lastUser;

    static final class User {
        String id, channelKey, phone, email, deviceId, appToken, osType = "android";
        final Set<String> addresses = new LinkedHashSet<>();
    }

    private AppServer(int port) throws IOException {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer h = null;
        DatagramSocket u = null;
        // The SNTP responder listens on UDP at the same port number as HTTP, so one address serves both.
        for (int i = 0; i < 20 && u == null; i++) {
            h = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            try {
                u = new DatagramSocket(new InetSocketAddress(loopback, h.getAddress().getPort()));
            } catch (IOException e) {
                h.stop(0);
                if (port != 0) throw e;
            }
        }
        if (u == null) throw new IOException("no free port for HTTP and UDP");
        http = h;
        ntp = u;
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        Thread t = new Thread(this::serveNtp, "app-server-ntp");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the server on a free localhost port (once; later calls return the running one). */
    public static synchronized AppServer start() throws IOException {
        if (running == null) running = new AppServer(0);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.pubnub.close();
            running.http.stop(0);
            running.ntp.close();
            running.executor.shutdownNow();
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        running = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-D" + SETTING + "=" + running.url());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the setting, e.g. http://127.0.0.1:PORT. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    // ---- accessors for tests ----

    /** Its own data lists; a test may change them before the app asks. */
    public JsonObject data() { return data; }
    /** The statistics bodies the logger received, in order. */
    public synchronized List<String> statistics() { return new ArrayList<>(statistics); }
    /** The FAQ entries received ({id, category, email, message}). */
    public synchronized List<JsonObject> faqs() { return new ArrayList<>(faqs); }
    /** The uninstall-survey queries received. */
    public synchronized List<String> surveys() { return new ArrayList<>(surveys); }
    /** The texts "sent" by SMS for phone verification ("number: text"). */
    public synchronized List<String> sms() { return new ArrayList<>(sms); }
    /** The PIN issued for a validation id, or null. */
    public synchronized String pin(String validationId) {
        JsonObject v = validations.get(validationId);
        return v == null ? null : v.get("pin").getAsString();
    }
    /** The validation ids issued, oldest first. */
    public synchronized List<String> validations() { return new ArrayList<>(validations.keySet()); }
    /** The calling number of a reverse-CLI validation (it ends with the PIN), or null. */
    public synchronized String callingNumber(String validationId) {
        JsonObject v = validations.get(validationId);
        return v == null || !v.has("dialing_number") ? null : v.get("dialing_number").getAsString();
    }
    /** The ID and channel key of the user registered with this phone number, or null. */
    public synchronized String[] user(String phone) {
        User u = userByPhone(phone);
        return u == null ? null : new String[]{u.id, u.channelKey};
    }
    /** Whether a user with this ID is registered (login or a first request adds one, unregister removes it). */
    public synchronized boolean hasUser(String id) {
        return users.containsKey(id);
    }
    /** The numbers kept in the address book of the user with this ID (empty for an unknown ID). */
    public synchronized List<String> addresses(String id) {
        User u = users.get(id);
        return u == null ? new ArrayList<>() : new ArrayList<>(u.addresses);
    }
    /** Forgets the user with this ID: its requests are answered 401 from then on. */
    public synchronized void forget(String id) {
        users.remove(id);
        refused.add(id);
    }
    public RewardServer reward() { return reward; }
    public PubnubRelay pubnub() { return pubnub; }

    // ---- HTTP ----

    static final class Req {
        String method, host, path, body;
        Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        JsonObject json = new JsonObject();
        Map<String, List<String>> headers;

        String s(String key) {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            if (form.containsKey(key)) return form.get(key);
            return query.get(key);
        }
    }

    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Res json(int status, Object o) {
            String s = o instanceof JsonElement ? o.toString() : GSON.toJson(o);
            return new Res(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
        static Res json(Object o) { return json(200, o); }
        static Res text(int status, String type, String s) { return new Res(status, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = read(ex);
            if (Boolean.getBoolean("standin.server.log")) System.err.println("[app-server] " + req.method + " " + req.host + " " + ex.getRequestURI());
            res = pubnub.handles(req.path) ? pubnub.handle(req) : route(req);
        } catch (Exception e) {
            res = Res.json(500, error(false, "500", String.valueOf(e)));
        }
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) ex.getResponseBody().write(res.body);
        ex.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        String host = ex.getRequestHeaders().getFirst("X-Original-Host");
        r.host = host == null ? "" : host.toLowerCase(Locale.US);
        r.path = ex.getRequestURI().getRawPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        r.body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(r.body, r.form);
        } else if (r.body.trim().startsWith("{")) {
            try {
                r.json = new JsonParser().parse(r.body).getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        return r;
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private Res route(Req r) throws Exception {
        if (r.host.equals("api.gallery.example")) return gallery();
        if (r.path.startsWith("/files/")) return file(r.path.substring("/files/".length()));
        if (r.path.startsWith("/api/v1/reward/")) return reward.handle(r);
        switch (r.path) {
            case "/api/v1/user/login": return login(r);
            case "/api/v1/user/token": return token(r);
            case "/api/v1/user/unregister": return unregister(r);
            case "/api/v1/user/auth": return authRenew(r);
            case "/api/v1/address/insert": return addresses(r, true);
            case "/api/v1/address/sync": return addresses(r, false);
            case "/api/v1/app/version": return Res.json(ok(data.get("version")));
            case "/api/v1/app/info": return appInfo(r);
            case "/api/v1/faq/insert": return faq(r);
            case "/api/v1/contents/background": return backgrounds(r);
            case "/api/v1/contents/gif": return gifs();
            case "/api/v1/contents/guide_ads": return guideAds(r);
            case "/api/v1/app/config": return config();
            case "/api/v1/app/remove": return survey(r);
            case "/api/v3/log": return log(r);
            case "/ad": return new Res(204, null, new byte[0]); // ads answer no-fill
            case "/v1/checknumber": return checkNumber(r);
            case "/v1/validation/request": return validationRequest(r);
            case "/v1/validation/verify": return validationVerify(r);
            default: return Res.json(404, error(false, "404", "no such path: " + r.path));
        }
    }

    // ---- main API (RequestService) ----

    static JsonObject ok(JsonElement data) {
        JsonObject o = error(true, "200", null);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject error(boolean success, String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("status", status);
        if (!success) o.addProperty("error", message);
        o.addProperty("message", success ? "OK" : message);
        o.addProperty("timestamp", System.currentTimeMillis() / 1000L);
        return o;
    }

    /** 401 is what the app takes as "this ID is not registered" (UnauthorizedObservable.unregister); it is
     *  answered to no ID and to an ID it forgot or that withdrew. */
    private static Res unknownUser() {
        return Res.json(401, error(false, "401", "unknown id"));
    }

    static String digits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private User userByPhone(String phone) {
        String d = digits(phone);
        if (d.isEmpty()) return null;
        for (User u : users.values()) if (d.equals(digits(u.phone))) return u;
        return null;
    }

    /** An ID never seen is a new member: the app's first run registers by its own ID without a login. */
    private User user(Req r) {
        String id = r.s("id");
        if (id == null || id.isEmpty() || refused.contains(id)) return null;
        return users.containsKey(id) ? users.get(id) : add(id);
    }

    private User add(String id) {
        User u = new User();
        u.id = id;
        u.channelKey = "ch_" + hex(8);
        users.put(id, u);
        return u;
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private synchronized Res login(Req r) {
        JsonObject info = r.json.has("user_info") && r.json.get("user_info").isJsonObject()
                ? r.json.getAsJsonObject("user_info") : null;
        if (info == null) return Res.json(error(false, "400", "user_info missing"));
        String device = str(info, "device_id"), phone = str(info, "phone_no");
        User u = null;
        for (User x : users.values()) if (!device.isEmpty() && device.equals(x.deviceId)) u = x;
        if (u == null) u = userByPhone(phone);
        if (u == null) u = add("U" + (100000 + ++lastUser));
        u.deviceId = device;
        if (!phone.isEmpty()) u.phone = phone;
        u.email = str(info, "email");
        if (!str(info, "os_type").isEmpty()) u.osType = str(info, "os_type");
        if (!str(info, "app_token").isEmpty()) u.appToken = str(info, "app_token");
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("channel_key", u.channelKey);
        return Res.json(ok(d));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private synchronized Res token(Req r) {
        User u = user(r);
        if (u == null) return unknownUser();
        u.appToken = r.s("app_token");
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("app_token", u.appToken);
        return Res.json(ok(d));
    }

    private synchronized Res unregister(Req r) {
        User u = user(r);
        if (u == null) return unknownUser();
        forget(u.id);
        return Res.json(ok(null));
    }

    private synchronized Res authRenew(Req r) {
        User u = user(r);
        if (u == null) return unknownUser();
        if (r.s("phone_no") != null) u.phone = r.s("phone_no");
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("phone_no", u.phone);
        d.addProperty("channel_key", u.channelKey);
        return Res.json(ok(d));
    }

    /** Insert replaces the kept numbers, sync adds and removes; both answer every kept number, with the
     *  channel key of its registered user as fdrid (the app publishes Whisper messages to it). */
    private synchronized Res addresses(Req r, boolean insert) {
        User u = user(r);
        if (u == null) return unknownUser();
        if (insert) {
            u.addresses.clear();
            u.addresses.addAll(strings(r.json, "pbs"));
        } else {
            u.addresses.addAll(strings(r.json, "insert_pbs"));
            u.addresses.removeAll(strings(r.json, "remove_pbs"));
        }
        JsonArray list = new JsonArray();
        for (String phone : u.addresses) {
            User friend = userByPhone(phone);
            JsonObject p = new JsonObject();
            p.addProperty("phone", phone);
            p.addProperty("fdrid", friend == null ? "" : friend.channelKey);
            p.addProperty("ostype", friend == null ? "" : friend.osType);
            list.add(p);
        }
        return Res.json(ok(list));
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    private synchronized Res appInfo(Req r) {
        User u = user(r);
        if (u == null) return unknownUser();
        int friends = 0;
        for (String phone : u.addresses) if (userByPhone(phone) != null) friends++;
        JsonObject addr = new JsonObject();
        addr.addProperty("friend_num", friends);
        addr.addProperty("address_num", u.addresses.size());
        JsonObject d = new JsonObject();
        d.add("version", data.get("version"));
        d.add("notice", data.get("notice"));
        d.add("user_addr_info", addr);
        return Res.json(ok(d));
    }

    private synchronized Res faq(Req r) {
        User u = user(r);
        if (u == null) return unknownUser();
        String message = r.s("message");
        if (message == null || message.trim().isEmpty()) return Res.json(error(false, "400", "empty message"));
        JsonObject f = new JsonObject();
        for (String k : new String[]{"id", "category", "email", "message"}) f.addProperty(k, r.s(k));
        faqs.add(f);
        return Res.json(ok(null));
    }

    private synchronized Res backgrounds(Req r) throws IOException {
        User u = user(r);
        if (u == null) return unknownUser();
        JsonArray all = data.getAsJsonArray("backgrounds");
        int page = Math.max(0, num(r.s("page"))), count = num(r.s("count")) <= 0 ? 10 : num(r.s("count"));
        JsonArray contents = new JsonArray();
        for (int i = page * count; i < Math.min(all.size(), (page + 1) * count); i++) {
            JsonObject c = withUrls(all.get(i).getAsJsonObject());
            String id = c.get("id").getAsString();
            c.addProperty("zip_size", fileBytes(id + ".zip").length);
            c.getAsJsonObject("zip_fileinfo").addProperty("filesize", fileBytes(id + ".png").length);
            contents.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("contents", contents);
        d.addProperty("totalCount", all.size());
        d.addProperty("theme_count", all.size());
        return Res.json(ok(d));
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** File names in its data ("file:NAME") become URLs of this server. */
    JsonObject withUrls(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("file:")) {
                c.addProperty(e.getKey(), url() + "/files/" + e.getValue().getAsString().substring(5));
            } else if (e.getValue().isJsonObject()) {
                c.add(e.getKey(), withUrls(e.getValue().getAsJsonObject()));
            }
        }
        return c;
    }

    JsonArray withUrls(JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) out.add(e.isJsonObject() ? withUrls(e.getAsJsonObject()) : e);
        return out;
    }

    private Res gifs() {
        JsonObject d = new JsonObject();
        JsonObject g = data.getAsJsonObject("gifs");
        d.add("special_gif", withUrls(g.getAsJsonArray("special_gif")));
        d.add("normal_gif", withUrls(g.getAsJsonArray("normal_gif")));
        return Res.json(ok(d));
    }

    private Res guideAds(Req r) {
        JsonObject byLang = data.getAsJsonObject("guide_ads");
        String lang = r.s("lang");
        JsonElement ads = byLang.has(lang) ? byLang.get(lang) : byLang.get("en");
        return Res.json(ok(ads));
    }

    private Res config() {
        return Res.json(data.get("config"));
    }

    private Res gallery() {
        JsonArray list = withUrls(data.getAsJsonArray("gallery"));
        JsonObject d = new JsonObject();
        d.addProperty("count", list.size());
        d.add("list", list);
        JsonObject o = new JsonObject();
        o.add("data", d);
        return Res.json(o);
    }

    private synchronized Res survey(Req r) {
        surveys.add(r.query.toString());
        return Res.text(200, "text/html; charset=utf-8", "<html><body><p>Thank you.</p></body></html>");
    }

    private synchronized Res log(Req r) {
        statistics.add(r.body);
        return Res.json(ok(null));
    }

    // ---- phone-number check and validation (RequestMobiService) ----

    private static Res mobiError(int code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", error);
        return Res.json(400, o);
    }

    /** E.164 facts of a number, or null when it is not a valid number. */
    private static JsonObject numberInfo(String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            String n = number == null ? "" : number.trim();
            Phonenumber.PhoneNumber p = util.parse(n.startsWith("+") ? n : "+" + n, "ZZ");
            if (!util.isValidNumber(p)) return null;
            PhoneNumberUtil.PhoneNumberType type = util.getNumberType(p);
            JsonObject o = new JsonObject();
            o.addProperty("carrier", "");
            o.addProperty("e164_format", util.format(p, PhoneNumberUtil.PhoneNumberFormat.E164));
            o.addProperty("formatting", util.format(p, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));
            o.addProperty("country_iso_code", util.getRegionCodeForNumber(p));
            o.addProperty("country_code", p.getCountryCode());
            o.addProperty("is_mobile", type == PhoneNumberUtil.PhoneNumberType.MOBILE
                    || type == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE);
            return o;
        } catch (Exception e) {
            return null;
        }
    }

    private Res checkNumber(Req r) {
        JsonObject o = numberInfo(r.s("number"));
        if (o == null) return mobiError(2, "invalid number");
        JsonObject methods = new JsonObject();
        for (String m : new String[]{"reverse_cli", "sms", "ivr", "cli"}) {
            JsonObject x = new JsonObject();
            x.addProperty("available", m.equals("reverse_cli") || m.equals("sms"));
            methods.add(m, x);
        }
        o.add("validation_methods", methods);
        return Res.json(o);
    }

    private synchronized Res validationRequest(Req r) throws Exception {
        String type = r.s("type"), number = r.s("number");
        JsonObject info = numberInfo(number);
        if (info == null) return mobiError(2, "invalid number");
        if (!"reverse_cli".equals(type) && !"sms".equals(type)) return mobiError(3, "validation type not supported");
        String id = hex(12), pin = String.format("%04d", random.nextInt(10000));
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("type", type);
        v.addProperty("number", info.get("e164_format").getAsString());
        v.addProperty("pin", pin);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("type", type);
        if (type.equals("reverse_cli")) {
            // The app is called from a number ending in the PIN; it checks the SHA-1 of the last three digits.
            String prefix = "+1555010";
            String calling = prefix + pin;
            v.addProperty("dialing_number", calling);
            answer.addProperty("cli_prefix", prefix);
            answer.addProperty("pin_hash", sha1(calling.substring(calling.length() - 3)));
        } else {
            // Worded so that the app's SMS template ("...: <digits>") finds the code.
            sms.add(v.get("number").getAsString() + ": Your verification code: " + pin);
        }
        answer.add("validation_info", info);
        validations.put(id, v);
        return Res.json(answer);
    }

    private synchronized Res validationVerify(Req r) {
        JsonObject v = validations.get(r.s("id"));
        if (v == null) return mobiError(4, "unknown validation id");
        boolean validated = v.get("pin").getAsString().equals(r.s("pin"));
        if (validated) v.addProperty("validated", true);
        JsonObject o = new JsonObject();
        o.addProperty("number", v.get("number").getAsString());
        o.addProperty("validated", validated);
        o.addProperty("validation_date", validated ? System.currentTimeMillis() / 1000L : 0L);
        o.addProperty("charged_amount", 0f);
        return Res.json(o);
    }

    static String sha1(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---- files named in its data (made on first request) ----

    private synchronized Res file(String name) throws IOException {
        byte[] b = fileBytes(name);
        if (b == null) return Res.json(404, error(false, "404", "no such file"));
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "application/zip";
        return new Res(200, type, b);
    }

    synchronized byte[] fileBytes(String name) throws IOException {
        if (files.containsKey(name)) return files.get(name);
        byte[] b = null;
        if (name.endsWith(".png") || name.endsWith(".gif")) {
            b = image(name, name.substring(name.length() - 3));
        } else if (name.endsWith(".zip")) {
            // bg_N.zip holds bg_N.png; gif_ID.zip holds ID/<f_1_id>.gif and ID/<f_2_id>.gif.
            String base = name.substring(0, name.length() - 4);
            List<String> entries = new ArrayList<>();
            if (base.startsWith("gif_")) {
                String id = base.substring(4);
                entries.add(id + "/" + id + "_1.gif");
                entries.add(id + "/" + id + "_2.gif");
            } else {
                entries.add(base + ".png");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (String e : entries) {
                    zip.putNextEntry(new ZipEntry(e));
                    zip.write(fileBytes(e.substring(e.lastIndexOf('/') + 1)));
                    zip.closeEntry();
                }
            }
            b = out.toByteArray();
        }
        if (b != null) files.put(name, b);
        return b;
    }

    /** A small image of one colour, the colour taken from the name. */
    private static byte[] image(String name, String format) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    // ---- SNTP (RFC 4330) on UDP, same port number ----

    private void serveNtp() {
        byte[] buf = new byte[48];
        while (!ntp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                ntp.receive(p);
                if (p.getLength() < 48) continue;
                long now = System.currentTimeMillis();
                byte[] out = new byte[48];
                out[0] = (byte) ((0 << 6) | (3 << 3) | 4); // no leap warning, version 3, server mode
                out[1] = 1; // stratum 1
                System.arraycopy(buf, 40, out, 24, 8); // their transmit time is our originate time
                ntpTime(out, 32, now);
                ntpTime(out, 40, now);
                ntp.send(new DatagramPacket(out, 48, p.getAddress(), p.getPort()));
            } catch (IOException e) {
                if (ntp.isClosed()) return;
            }
        }
    }

    private static void ntpTime(byte[] b, int off, long ms) {
        long seconds = ms / 1000L + 2208988800L;
        long fraction = ((ms % 1000L) << 32) / 1000L;
        for (int i = 0; i < 4; i++) b[off + i] = (byte) (seconds >> (24 - 8 * i));
        for (int i = 0; i < 4; i++) b[off + 4 + i] = (byte) (fraction >> (24 - 8 * i));
    }

    // ---- its own data ----

    private static JsonObject defaultData() {
        JsonObject d = new JsonObject();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String later = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 30L * 86400000L));

        JsonObject version = parse("{\"version\":\"3.0.0\",\"is_force_update\":false,\"is_update\":false,"
                + "\"spam_app_info\":{\"version\":1,\"list\":[]},\"notification\":null}");
        d.add("version", version);
        d.add("notice", parse("{\"start_date\":\"" + today + "\",\"end_date\":\"" + later + "\",\"notice_url\":\"\"}"));
        d.add("config", parse("{\"version\":{\"minimum\":\"1.0.0\",\"store\":\"3.0.0\"},\"device\":{\"fingerprint\":\"Y\"},"
                + "\"app\":{\"call_info\":true,\"contacts_sync_interval_time\":86400,\"unknown_user_alert\":true,"
                + "\"call_screen_lite_mode\":false,\"ad_cache_count\":1}}"));

        JsonArray bgs = new JsonArray();
        for (int i = 1; i <= 25; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", "bg_" + i);
            b.addProperty("img_thumb", "file:bg_" + i + "_thumb.png");
            b.addProperty("img_preview", "file:bg_" + i + ".png");
            b.addProperty("is_animation", false);
            b.addProperty("zip_url", "file:bg_" + i + ".zip");
            b.addProperty("index_no", i);
            JsonObject info = new JsonObject();
            info.addProperty("filename", "bg_" + i + ".png");
            info.addProperty("filetype", "png");
            b.add("zip_fileinfo", info);
            bgs.add(b);
        }
        d.add("backgrounds", bgs);

        JsonObject gifs = new JsonObject();
        gifs.add("special_gif", new JsonArray());
        JsonArray normal = new JsonArray();
        for (String id : new String[]{"anim_1", "anim_2"}) {
            normal.add(parse("{\"f_id\":\"" + id + "\",\"date_s\":\"" + today + "\",\"date_e\":\"" + later
                    + "\",\"url\":\"file:gif_" + id + ".zip\",\"f_1_id\":\"" + id + "_1\",\"f_2_id\":\"" + id + "_2\"}"));
        }
        gifs.add("normal_gif", normal);
        d.add("gifs", gifs);

        JsonObject ads = new JsonObject();
        ads.add("en", parse("{\"version\":1,\"info\":{\"result\":["
                + "{\"type\":1,\"title\":\"App lock\",\"subtitle\":\"Lock your apps\",\"priority\":\"1\"},"
                + "{\"type\":2,\"title\":\"Boost\",\"subtitle\":\"Free memory\",\"priority\":\"2\"}],"
                + "\"guide\":[{\"type\":1,\"title\":\"Try app lock\",\"subtitle\":\"Keep apps private\",\"btn\":\"Open\"}]}}"));
        d.add("guide_ads", ads);

        JsonArray gallery = new JsonArray();
        for (int i = 1; i <= 6; i++) gallery.add(parse("{\"id\":\"applock_" + i + "\",\"url\":\"file:applock_" + i + ".png\"}"));
        d.add("gallery", gallery);
        RewardServer.defaultData(d);
        return d;
    }

    static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
