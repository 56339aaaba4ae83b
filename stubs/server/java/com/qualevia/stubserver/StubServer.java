// Stand-in backend for the app's servers: answers every base URL of ApiUrls on one local port.
package com.qualevia.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend. One {@link HttpServer} on 127.0.0.1 serves the app's logical hosts as
 * path prefixes of one address ({@code ApiUrls.host}): see {@link #PREFIXES}. The learning
 * platform's routes ({@code VoiceTaskApi}) are absolute paths starting {@code /axt-}.
 *
 * <p>Test hooks are plain Java methods: {@link #lastCode(String)}, {@link #payOrder(String)},
 * {@link #store()}, {@link #shiftClock(long)}.
 */
public final class StubServer {

    /** Logical host → path prefix on the one server address. Change a prefix here only. */
    public static final Map<String, String> PREFIXES;

    static {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("API", "/api/");       // ApiUrls.apiBaseUrl (RemoteApi)
        m.put("NEW", "/new/");       // ApiUrls.apiNewBaseUrl (MainApi, RemoteApi altService)
        m.put("CLOUD", "/cloud/");   // ApiUrls.cloudApiUrl (StudyPlanApi)
        m.put("PAY", "/pay/");       // ApiUrls.payApiUrl (PayApi)
        m.put("H5", "/h5/");         // web pages the app opens in WebViews
        m.put("FILES", "/files/");   // images, documents, audio, video, APK
        m.put("CC", "/cc/");         // the video cloud's services (bokecc HttpUtil maps its hosts here)
        m.put("VOD", "/vod/");       // the Tencent video cloud's play information (the SuperPlayerView stand-in)
        PREFIXES = Collections.unmodifiableMap(m);
    }

    /** Absolute path prefix of the learning-platform routes (VoiceTaskApi). */
    public static final String AXT_PREFIX = "/axt-";

    public static final int DEFAULT_PORT = 8808;

    /** A route: answers one request with a JSON envelope. */
    public interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    private final Path dataDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private Store store;
    private final List<String> log = new ArrayList<>();

    public StubServer() {
        this(defaultDataDir());
    }

    public StubServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    private static Path defaultDataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) {
            return Paths.get(prop);
        }
        return Paths.get("stubs/server/data");
    }

    /** Starts on 127.0.0.1:{@code port} (0 picks a free port) with a fresh store from the seed. */
    public synchronized StubServer start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        int actual = http.getAddress().getPort();
        store = new Store(dataDir.resolve("seed.json"), "http://127.0.0.1:" + actual + "/");
        routes.clear();
        new AccountRoutes(store).register(this);
        new CatalogRoutes(store).register(this);
        new CourseRoutes(store).register(this);
        new StudyRoutes(store).register(this);
        new CloudPayRoutes(store).register(this);
        new AxtRoutes(store).register(this);
        new VideoRoutes(store).register(this);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's {@code ApiUrls.host} should hold, e.g. {@code http://127.0.0.1:8808/}. */
    public String host() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---- test hooks ----

    public Store store() {
        return store;
    }

    /** The last verification code issued for a phone number (or mail address); null if none. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCode(phone);
        }
    }

    /**
     * Marks an order paid (VIP order {@code orderId} from buy_vip, or a PAY-host order number),
     * standing in for the payment provider's callback. Returns false for an unknown or cancelled
     * order.
     */
    public boolean payOrder(String orderId) {
        synchronized (store) {
            return CloudPayRoutes.markPaid(store, orderId);
        }
    }

    /** Moves the server's clock (e.g. one day on, for the next check-in). */
    public void shiftClock(long ms) {
        synchronized (store) {
            store.shiftClock(ms);
        }
    }

    /** Requests seen so far, as "METHOD path?query". */
    public List<String> requestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    // ---- routing ----

    /** Registers a route; {@code host} is a key of {@link #PREFIXES} or "AXT" (absolute path). */
    public void on(String host, String path, Handler h) {
        routes.put(host + " " + path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            synchronized (log) {
                String q = ex.getRequestURI().getRawQuery();
                log.add(ex.getRequestMethod() + " " + path + (q == null ? "" : "?" + q));
            }
            if (path.startsWith(PREFIXES.get("FILES"))) {
                StaticFiles.serveFile(ex, store, dataDir.resolve("files"), path.substring(PREFIXES.get("FILES").length()));
                return;
            }
            if (path.startsWith(PREFIXES.get("H5"))) {
                String rest = path.substring(PREFIXES.get("H5").length());
                Handler h = routes.get("H5 " + rest);
                Req r = Req.parse(ex, "H5", rest);
                if (h != null) {
                    JsonObject out;
                    synchronized (store) {
                        out = h.handle(r);
                    }
                    if (StaticFiles.LINKS.contains(rest)) {
                        send(ex, 200, "text/html; charset=utf-8", StaticFiles.outcome(out).getBytes(StandardCharsets.UTF_8));
                    } else {
                        sendJson(ex, 200, out);
                    }
                } else {
                    sendPage(ex, r);
                }
                return;
            }
            String host = null;
            String rest = null;
            if (path.startsWith(AXT_PREFIX)) {
                host = "AXT";
                rest = path;
            } else {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    if (path.startsWith(e.getValue())) {
                        host = e.getKey();
                        rest = path.substring(e.getValue().length());
                        break;
                    }
                }
            }
            Handler h = host == null ? null : find(host, rest);
            if (h == null) {
                if (host != null && StaticFiles.isPage(rest)) {
                    sendPage(ex, Req.parse(ex, host, rest));
                } else {
                    sendJson(ex, 404, J.fail("404", "no such route: " + path));
                }
                return;
            }
            Req r = Req.parse(ex, host, rest);
            JsonObject out;
            synchronized (store) {
                if ("AXT".equals(host) && !AxtRoutes.open(rest) && store.tokenUser(r.header("accessToken")) == null) {
                    out = J.fail("401", "登录已失效，请重新登录");
                } else {
                    out = h.handle(r);
                }
            }
            sendJson(ex, 200, out);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, J.fail("500", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /**
     * A route of that host; RemoteApi is used on the API host and the NEW host alike, so the two
     * fall back on each other's routes when they have none of their own.
     */
    private Handler find(String host, String rest) {
        Handler h = routes.get(host + " " + rest);
        if (h == null && "NEW".equals(host)) {
            h = routes.get("API " + rest);
        }
        if (h == null && "API".equals(host)) {
            h = routes.get("NEW " + rest);
        }
        if (h == null && "AXT".equals(host) && rest.startsWith("/axt-crm/weChat/") && rest.endsWith("/getAccessToken")) {
            h = routes.get("AXT /axt-crm/weChat/{secret}/getAccessToken");
        }
        return h;
    }

    private void sendPage(HttpExchange ex, Req r) throws IOException {
        String html;
        synchronized (store) {
            html = StaticFiles.page(store, r);
        }
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", J.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // a HEAD request (the video SDK asks a file's size) gets the headers only
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, bytes.length == 0 || head ? -1 : bytes.length);
        if (bytes.length > 0 && !head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = new StubServer();
        s.start(port);
        System.out.println("stand-in server on " + s.host() + " prefixes " + PREFIXES + " and " + AXT_PREFIX + "...");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }
}
