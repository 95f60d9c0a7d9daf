// Stand-in server: it stands in for the user's IPTV provider (the Xtream player_api.php API, the
// M3U playlist, the XMLTV guide and the stream URLs), for the app's admin back-end (remote
// settings, ads and ad events, support threads, VPN config and locations, device registration,
// handoff; activation, credentials and pairing approval always refused: that is the app's licence
// check) and for the TMDB calls of TmdbClient. It serves on 127.0.0.1 only and answers from what
// its data folder holds (README.md, "Stand-in server").
// Start: java -cp target/classes standin.StandInServer <port> <data folder>
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Serves a real provider's and TMDB's calls from the files loaded at start and from in-memory
 * maps, so every known stream shares one media file and anything a client posts is lost when the
 * process ends.
 */
public final class StandInServer implements AutoCloseable {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Path dataDir;
    private final String base;
    private final Map<String, Object> catalogue;
    private final Map<String, Object> vpn;
    private final Map<String, Object> tmdb;
    private final List<Object> ads;
    private final Map<String, Object> settings;
    /** Kept while the server runs: registered devices, ad events, support threads, handoff tokens, pairing codes. */
    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> adEvents = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> threads = new LinkedHashMap<>();
    private final Map<String, String> handoffs = new ConcurrentHashMap<>();
    private final Map<String, String> pairCodes = new ConcurrentHashMap<>();

    private StandInServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        catalogue = asMap(Json.parse(text("catalogue.json")));
        vpn = asMap(Json.parse(text("vpn.json")));
        tmdb = asMap(Json.parse(text("tmdb.json")));
        ads = asList(Json.parse(text("ads.json")));
        settings = asMap(Json.parse(text("settings.json")));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StandInServer start(int port, Path dataDir) throws IOException {
        return new StandInServer(port, dataDir);
    }

    public int port() { return server.getAddress().getPort(); }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String baseUrl() { return base; }

    @Override public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java -cp target/classes standin.StandInServer <port> <data folder>");
            System.exit(2);
        }
        StandInServer s = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Stand-in server on " + s.baseUrl() + "/ (admin API " + s.baseUrl() + "/api/, TMDB " + s.baseUrl() + "/tmdb/3/)");
    }

    /**
     * A data file as text, with {base} standing for this server's URL, {today} for today's date (yyyyMMdd, UTC)
     * and {now+N} or {now-N} for the time N seconds from now (yyyyMMddHHmmss, UTC).
     */
    private String text(String name) throws IOException {
        String today = LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.BASIC_ISO_DATE);
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        return Pattern.compile("\\{now([+-]\\d+)}").matcher(Files.readString(dataDir.resolve(name)))
                .replaceAll(m -> now.plusSeconds(Long.parseLong(m.group(1))).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")))
                .replace("{base}", base).replace("{today}", today);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/player_api.php")) playerApi(ex, q);
            else if (path.equals("/xmltv.php")) {
                if (!signedIn(q.get("username"), q.get("password"))) send(ex, 401, "text/plain", "bad credentials");
                else send(ex, 200, "application/xml", text("guide.xml"));
            } else if (path.equals("/get.php")) {
                // The type and output parameters of an Xtream get.php request are ignored, so the
                // same playlist file is sent whichever format is asked for.
                if (!signedIn(q.get("username"), q.get("password"))) send(ex, 401, "text/plain", "bad credentials");
                else send(ex, 200, "audio/x-mpegurl", text("playlist.m3u"));
            } else if (path.equals("/playlist.m3u")) send(ex, 200, "audio/x-mpegurl", text("playlist.m3u"));
            else if (path.equals("/guide.xml")) send(ex, 200, "application/xml", text("guide.xml"));
            else if (path.matches("/(live|movie|series)/[^/]+/[^/]+/[^/]+")) stream(ex, path.substring(1).split("/"));
            else if (path.equals("/streaming/timeshift.php")) {
                // Any start and duration parameters on an Xtream timeshift URL are ignored here;
                // good credentials and a known live stream id give the same media file as any
                // other stream.
                boolean ok = signedIn(q.get("username"), q.get("password")) && findById("live_streams", "stream_id", q.get("stream")) != null;
                media(ex, ok);
            } else if (path.startsWith("/api/")) admin(ex, path.substring(5), q);
            else if (path.startsWith("/tmdb/3/")) tmdbApi(ex, path.substring(8).split("/"), q);
            else send(ex, 404, "text/plain", "not found");
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", Json.write(Map.of("error", String.valueOf(e.getMessage()))));
        } finally {
            ex.close();
        }
    }

    // ---- the provider: Xtream API, playlist, guide, streams ----

    private boolean signedIn(String user, String password) {
        Map<String, Object> u = asMap(catalogue.get("user"));
        return Objects.equals(u.get("username"), user) && Objects.equals(u.get("password"), password);
    }

    private void playerApi(HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, Object> user = new LinkedHashMap<>(asMap(catalogue.get("user")));
        if (!signedIn(q.get("username"), q.get("password"))) {
            sendJson(ex, 200, Map.of("user_info", Map.of("auth", 0)));
            return;
        }
        String action = q.getOrDefault("action", "");
        switch (action) {
            case "" -> {
                user.put("auth", 1);
                user.put("active_cons", "0");
                // A real Xtream server_info also carries fields such as https_port, rtmp_port,
                // timezone and time_now; this stub sends only url, port, server_protocol and
                // timestamp_now.
                sendJson(ex, 200, Map.of("user_info", user, "server_info", Map.of("url", "127.0.0.1", "port", String.valueOf(port()),
                        "server_protocol", "http", "timestamp_now", Instant.now().getEpochSecond())));
            }
            case "get_live_categories", "get_vod_categories", "get_series_categories" ->
                    sendJson(ex, 200, catalogue.get(action.substring(4)));
            case "get_live_streams", "get_vod_streams", "get_series" -> {
                String category = q.get("category_id");
                List<Object> out = new ArrayList<>();
                for (Object o : asList(catalogue.get(action.equals("get_series") ? "series" : action.substring(4)))) {
                    Map<String, Object> item = new LinkedHashMap<>(asMap(o));
                    if (category != null && !category.equals(String.valueOf(item.get("category_id")))) continue;
                    item.remove("info");
                    item.remove("episodes");
                    out.add(item);
                }
                sendJson(ex, 200, out);
            }
            case "get_series_info" -> {
                Map<String, Object> series = findById("series", "series_id", q.get("series_id"));
                if (series == null) { sendJson(ex, 200, List.of()); return; }
                Map<String, Object> info = new LinkedHashMap<>(series);
                Object episodes = info.remove("episodes");
                sendJson(ex, 200, Map.of("info", info, "episodes", episodes == null ? Map.of() : episodes));
            }
            case "get_vod_info" -> {
                Map<String, Object> vod = findById("vod_streams", "stream_id", q.get("vod_id"));
                if (vod == null) { sendJson(ex, 200, List.of()); return; }
                Map<String, Object> data = new LinkedHashMap<>(vod);
                Object info = data.remove("info");
                sendJson(ex, 200, Map.of("info", info == null ? Map.of() : info, "movie_data", data));
            }
            // Any action this stub does not know gets an empty JSON array, whatever a real
            // provider would send for it.
            default -> sendJson(ex, 200, List.of());
        }
    }

    private Map<String, Object> findById(String list, String idKey, String id) {
        if (id == null) return null;
        for (Object o : asList(catalogue.get(list))) {
            Map<String, Object> item = asMap(o);
            if (id.equals(Json.text(item.get(idKey)))) return item;
        }
        return null;
    }

    /** /live|movie|series/{user}/{password}/{id}.{ext}: the data folder's media file for a stream the catalogue holds. */
    private void stream(HttpExchange ex, String[] parts) throws IOException {
        String id = parts[3].contains(".") ? parts[3].substring(0, parts[3].lastIndexOf('.')) : parts[3];
        boolean known = switch (parts[0]) {
            case "live" -> findById("live_streams", "stream_id", id) != null;
            case "movie" -> findById("vod_streams", "stream_id", id) != null;
            default -> episodeExists(id);
        };
        media(ex, signedIn(parts[1], parts[2]) && known);
    }

    private boolean episodeExists(String id) {
        for (Object s : asList(catalogue.get("series"))) {
            Object episodes = asMap(s).get("episodes");
            if (episodes == null) continue;
            for (Object season : asMap(episodes).values())
                for (Object e : asList(season)) if (id.equals(Json.text(asMap(e).get("id")))) return true;
        }
        return false;
    }

    private void media(HttpExchange ex, boolean ok) throws IOException {
        if (!ok) { send(ex, 404, "text/plain", "no such stream"); return; }
        // Every known live channel, film or episode gets this one file, where a real provider
        // serves each stream's own content; a HEAD request gets the headers alone.
        String name = Json.text(catalogue.getOrDefault("media_file", "sample.wav"));
        byte[] bytes = Files.readAllBytes(dataDir.resolve(name));
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".wav") ? "audio/wav" : "application/octet-stream");
        ex.sendResponseHeaders(200, ex.getRequestMethod().equals("HEAD") ? -1 : bytes.length);
        if (!ex.getRequestMethod().equals("HEAD")) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    // ---- the admin back-end ----

    private void admin(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String method = ex.getRequestMethod();
        String token = ex.getRequestHeaders().getFirst("X-Device-Token");
        String[] p = path.split("/");
        Map<String, Object> body = method.equals("POST") ? asMap(Json.parse(readBody(ex))) : Map.of();
        if (method.equals("POST") && (path.equals("activate") || path.equals("activate/mac") || path.equals("pair/approve"))) {
            // The licence check: no code, MAC or pairing is ever accepted here.
            sendJson(ex, 403, Map.of("error", "This device is not activated."));
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("devices") && p[2].equals("credentials")) {
            sendJson(ex, 403, Map.of("error", "No credentials are linked to this device."));
        } else if (method.equals("POST") && path.equals("devices/register")) {
            String deviceId = required(body, "deviceId");
            Map<String, Object> device = new LinkedHashMap<>(body);
            device.put("registeredAt", Instant.now().toString());
            devices.put(deviceId, device);
            send(ex, 204, null, null);
        } else if (method.equals("POST") && path.equals("pair/start")) {
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase();
            pairCodes.put(code, required(body, "deviceId"));
            sendJson(ex, 200, Map.of("code", code, "expiresAt", Instant.now().plusSeconds(300).toString(), "ttlSeconds", 300));
        } else if (method.equals("POST") && path.equals("handoff/start")) {
            String handoff = UUID.randomUUID().toString();
            handoffs.put(handoff, required(body, "deviceId"));
            sendJson(ex, 200, Map.of("token", handoff, "url", base + "/api/handoff/" + handoff,
                    "expiresAt", Instant.now().plusSeconds(1800).toString(), "ttlSeconds", 1800));
        } else if (p.length >= 2 && p[0].equals("handoff") && handoffs.containsKey(p[1])) {
            String deviceId = handoffs.get(p[1]);
            if (method.equals("POST") && p.length == 3 && p[2].equals("messages")) sendJson(ex, 200, addMessage(deviceId, required(body, "body")));
            else sendJson(ex, 200, threadOf(deviceId));
        } else if (method.equals("GET") && path.equals("settings")) {
            sendJson(ex, 200, settings);
        } else if (method.equals("GET") && path.equals("ads")) {
            String placement = q.get("placement");
            List<Object> out = new ArrayList<>();
            for (Object o : ads) {
                Map<String, Object> ad = new LinkedHashMap<>(asMap(o));
                Object platform = ad.remove("platform");
                if (placement == null || platform == null || "all".equals(platform) || placement.equals(platform)) out.add(ad);
            }
            sendJson(ex, 200, out);
        } else if (method.equals("POST") && p.length == 3 && p[0].equals("ads") && p[2].equals("events")) {
            String type = required(body, "type");
            boolean known = ads.stream().anyMatch(a -> p[1].equals(Json.text(asMap(a).get("id"))));
            if (!known) { sendJson(ex, 404, Map.of("error", "No such ad.")); return; }
            if (!type.equals("impression") && !type.equals("click")) { sendJson(ex, 400, Map.of("error", "Unknown event type.")); return; }
            synchronized (adEvents) { adEvents.add(Map.of("adId", p[1], "type", type, "at", Instant.now().toString())); }
            send(ex, 204, null, null);
        } else if (method.equals("POST") && path.equals("support/messages")) {
            sendJson(ex, 200, addMessage(required(body, "deviceId"), required(body, "body")));
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("support") && p[1].equals("threads")) {
            if (token == null || token.isBlank()) { sendJson(ex, 401, Map.of("error", "Missing device token.")); return; }
            Map<String, Object> thread;
            synchronized (threads) { thread = threads.get(Integer.parseInt(p[2])); }
            if (thread == null) sendJson(ex, 404, Map.of("error", "No such thread."));
            else sendJson(ex, 200, publicThread(thread));
        } else if (method.equals("GET") && (path.equals("vpn/locations") || (p.length == 3 && path.startsWith("vpn/configs/")))) {
            if (token == null || token.isBlank()) { sendJson(ex, 401, Map.of("error", "Missing device token.")); return; }
            List<Object> out = new ArrayList<>();
            for (Object o : asList(vpn.get("locations"))) {
                Map<String, Object> loc = asMap(o);
                boolean config = p.length == 3;
                if (config && !p[2].equals(Json.text(loc.get("id")))) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                for (String k : config ? List.of("id", "name", "config", "protocol", "authUsername", "authPassword", "dedicatedIp", "needsAuth")
                        : List.of("id", "name", "country", "countryCode", "city", "protocol")) if (loc.get(k) != null) item.put(k, loc.get(k));
                if (config) { sendJson(ex, 200, item); return; }
                out.add(item);
            }
            if (p.length == 3) sendJson(ex, 404, Map.of("error", "No such VPN location."));
            else sendJson(ex, 200, out);
        } else {
            sendJson(ex, 404, Map.of("error", "Not found."));
        }
    }

    /** The device's thread (created on first use) with the message added; threads are numbered from 1. */
    private Map<String, Object> addMessage(String deviceId, String text) {
        if (text.isBlank()) throw new IllegalArgumentException("The message is empty.");
        synchronized (threads) {
            Map<String, Object> thread = threadOf(deviceId);
            @SuppressWarnings("unchecked") List<Object> messages = (List<Object>) thread.get("messages");
            messages.add(Map.of("id", messages.size() + 1, "sender", "user", "body", text, "createdAt", Instant.now().toString()));
            return publicThread(thread);
        }
    }

    private Map<String, Object> threadOf(String deviceId) {
        synchronized (threads) {
            for (Map<String, Object> t : threads.values()) if (deviceId.equals(t.get("deviceId"))) return t;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("threadId", threads.size() + 1);
            t.put("status", "open");
            t.put("messages", new ArrayList<>());
            t.put("deviceId", deviceId);
            threads.put(threads.size() + 1, t);
            return t;
        }
    }

    private static Map<String, Object> publicThread(Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>(t);
        out.remove("deviceId");
        out.put("messages", new ArrayList<>(asList(t.get("messages"))));
        return out;
    }

    private static String required(Map<String, Object> body, String key) {
        Object v = body.get(key);
        if (v == null) throw new IllegalArgumentException(key + " is required.");
        return Json.text(v);
    }

    // ---- TMDB ----

    /** {movie|tv}/{id}/{credits|videos}?api_key=…, from tmdb.json's titles under "movie" and "tv". */
    private void tmdbApi(HttpExchange ex, String[] p, Map<String, String> q) throws IOException {
        // Only the api_key query parameter is checked, though TMDB also accepts a bearer token in
        // the Authorization header, so a request that carries only a token gets 401 here.
        if (!Objects.equals(tmdb.get("api_key"), q.get("api_key"))) {
            sendJson(ex, 401, Map.of("status_code", 7, "status_message", "Invalid API key."));
            return;
        }
        Object titles = p.length == 3 ? tmdb.get(p[0]) : null;
        Object title = titles == null ? null : asMap(titles).get(p[1]);
        // Only credits and videos under movie/{id} or tv/{id} are served; any other TMDB path,
        // such as a title's details or a search, gets the status 34 not-found answer here.
        if (title == null || !(p[2].equals("credits") || p[2].equals("videos"))) {
            sendJson(ex, 404, Map.of("status_code", 34, "status_message", "The resource could not be found."));
            return;
        }
        Object list = asMap(title).get(p[2].equals("credits") ? "cast" : "videos");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", Long.parseLong(p[1]));
        // TMDB's credits answer holds both cast and crew; this stub sends only the cast list and
        // no crew key.
        out.put(p[2].equals("credits") ? "cast" : "results", list == null ? List.of() : list);
        sendJson(ex, 200, out);
    }

    // ---- HTTP plumbing ----

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            out.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return s.isBlank() ? "{}" : s;
        }
    }

    private static void sendJson(HttpExchange ex, int code, Object value) throws IOException {
        send(ex, code, "application/json", Json.write(value));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        if (body == null) { ex.sendResponseHeaders(code, -1); return; }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        if (o instanceof Map) return (Map<String, Object>) o;
        throw new IllegalArgumentException("A JSON object was expected.");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) {
        return o instanceof List ? (List<Object>) o : List.of();
    }

    /** A small JSON reader and writer: objects as LinkedHashMap, arrays as ArrayList, numbers as Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) throw j.error();
            return v;
        }

        /** A string or number as text: 101 and "101" both give "101". */
        static String text(Object v) {
            if (v instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
            return String.valueOf(v);
        }

        private IllegalArgumentException error() { return new IllegalArgumentException("Bad JSON at " + i); }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private Object value() {
            ws();
            if (i >= s.length()) throw error();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    ws();
                    String k = string();
                    ws();
                    if (s.charAt(i++) != ':') throw error();
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw error();
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw error();
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) { i += word.length(); return word.equals("null") ? null : Boolean.valueOf(word); }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw error();
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private String string() {
            if (s.charAt(i++) != '"') throw error();
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> b.append(e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null || v instanceof Boolean || v instanceof Long || v instanceof Integer) b.append(v);
            else if (v instanceof Double d) b.append(d == Math.rint(d) && !d.isInfinite() ? String.valueOf(d.longValue()) : d.toString());
            else if (v instanceof Map<?, ?> m) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List<?> l) {
                b.append('[');
                for (int k = 0; k < l.size(); k++) { if (k > 0) b.append(','); write(l.get(k), b); }
                b.append(']');
            } else {
                b.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
