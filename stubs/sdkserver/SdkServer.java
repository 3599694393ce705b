// Stand-in for the SDK server (test/run support, not app code): a small local HTTP server speaking the app's SDK protocol.
package sdkserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK server the app talks to, on 127.0.0.1:{@link #PORT}, written from the client code:
 * <ul>
 * <li>GET  /cdn/config      encrypted {"default":{"uapi":[..],"papi":[..],"capi":[..],"wu":..}}</li>
 * <li>POST /api             encrypted {"data":"&lt;params JSON text&gt;","action":"&lt;code&gt;"} →
 *                           encrypted {"result":int,"data":...,"msg":str} (see {@link SdkApi})</li>
 * <li>POST /log             a LogEventUtil record {"headers":..,"body":"&lt;json text&gt;"} → {"result":0}</li>
 * <li>GET  /files/&lt;name&gt;    a file of the served folder; "Range: bytes=N-" answers 206</li>
 * <li>GET  /h5/...          minimal HTML pages; /h5/pay?orderSn=N is the web pay page and
 *                           /h5/pay/done?orderSn=N marks that order paid</li>
 * </ul>
 * Encryption = the app's CryptoUtils scheme keyed by APP_KEY of
 * src/main/assets/developer_config.properties (read at {@link #start()}, relative to the working dir).
 * Accounts, tokens, roles and orders live in memory for the life of this object.
 */
public class SdkServer {

    public static final int PORT = 18765;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;
    public static final String CONFIG_PATH = "src/main/assets/developer_config.properties";

    /** One /api request: the action code, its params (the decoded "data"), and the reply sent. */
    public static final class Received {
        public final int action;
        public final JSONObject params;
        public final JSONObject reply;

        Received(int action, JSONObject params, JSONObject reply) {
            this.action = action;
            this.params = params;
            this.reply = reply;
        }

        @Override
        public String toString() {
            return action + " " + params + " -> " + reply;
        }
    }

    /** Every /api request, in arrival order. */
    public final List<Received> actions = Collections.synchronizedList(new ArrayList<Received>());
    /** Every /log record as posted ({"headers": text, "body": JSON text}); {"raw": text} if not JSON. */
    public final List<JSONObject> logRecords = Collections.synchronizedList(new ArrayList<JSONObject>());

    private final File filesDir;
    private final SdkApi api = new SdkApi(BASE_URL);
    private SdkCipher cipher;
    private HttpServer server;
    private ExecutorService executor;

    public SdkServer() {
        this(new File("target/server-files"));
    }

    /** @param filesDir the folder whose files GET /files/&lt;name&gt; serves (need not exist yet) */
    public SdkServer(File filesDir) {
        this.filesDir = filesDir;
    }

    // ------------------------------------------------------------------ lifecycle

    /** Reads APP_KEY and starts listening; a second call while running does nothing. */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        cipher = new SdkCipher(SdkCipher.readAppKey(new File(CONFIG_PATH)));
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdk-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", this::route);
        s.start();
        server = s;
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = null;
        executor = null;
    }

    public File getFilesDir() {
        return filesDir;
    }

    // ------------------------------------------------------------------ settings

    /** lastVer of the init reply (default "1.0.0": no hot update); a newer one makes the app fetch hotUrl. */
    public void setLastVer(String lastVer) {
        api.lastVer = lastVer;
    }

    /** hotUrl of the init reply (default BASE_URL/files/hotfix.zip). */
    public void setHotUrl(String hotUrl) {
        api.hotUrl = hotUrl;
    }

    /** The pay-list route: 0 = Google Play (default), 1 = web pay page. */
    public void setPayProcess(int process) {
        api.payProcess = process;
    }

    // ------------------------------------------------------------------ test hooks

    /** The actions received with the given code, in order. */
    public List<Received> actions(int action) {
        List<Received> out = new ArrayList<>();
        synchronized (actions) {
            for (Received r : actions) {
                if (r.action == action) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** 1 = unpaid, 2 = paid, 0 = no such order. */
    public int orderStatus(String orderSn) {
        synchronized (api) {
            SdkApi.Order o = api.findOrder(orderSn);
            return o == null ? 0 : o.status;
        }
    }

    public boolean isOrderPaid(String orderSn) {
        return orderStatus(orderSn) == 2;
    }

    /** The orderSn of the last order created (3002), or null. */
    public String lastOrderSn() {
        synchronized (api) {
            Long last = null;
            for (Long sn : api.orders.keySet()) {
                last = sn;
            }
            return last == null ? null : String.valueOf(last);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void route(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/cdn/config")) {
                cdnConfig(ex);
            } else if (path.equals("/api")) {
                if (!method.equals("POST")) {
                    sendText(ex, 405, "text/plain", "POST only");
                } else {
                    apiCall(ex);
                }
            } else if (path.equals("/log")) {
                if (!method.equals("POST")) {
                    sendText(ex, 405, "text/plain", "POST only");
                } else {
                    logRecord(ex);
                }
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.equals("/h5") || path.startsWith("/h5/")) {
                h5(ex, path);
            } else {
                sendText(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendText(ex, 500, "text/plain", "server error: " + e);
            } catch (IOException ignored) {
                // the headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    private void cdnConfig(HttpExchange ex) throws Exception {
        String api = BASE_URL + "/api";
        JSONObject entry = new JSONObject()
                .put("uapi", new JSONArray().put(api))
                .put("papi", new JSONArray().put(api))
                .put("capi", new JSONArray().put(api))
                .put("wu", BASE_URL + "/h5");
        JSONObject config = new JSONObject().put("default", entry);
        sendText(ex, 200, "text/plain", cipher.encrypt(SdkCipher.asciiJson(config.toString())));
    }

    private void apiCall(HttpExchange ex) throws Exception {
        String body = readBody(ex);
        JSONObject envelope;
        try {
            envelope = new JSONObject(cipher.decrypt(body));
        } catch (Exception e) {
            sendText(ex, 400, "text/plain", "body is not an encrypted request: " + e);
            return;
        }
        int action;
        JSONObject params;
        try {
            action = Integer.parseInt(envelope.optString("action").trim());
            Object data = envelope.opt("data");
            params = data instanceof JSONObject ? (JSONObject) data
                    : new JSONObject(data == null ? "{}" : data.toString());
        } catch (NumberFormatException | JSONException e) {
            sendText(ex, 400, "text/plain", "bad request envelope: " + e);
            return;
        }
        JSONObject reply;
        synchronized (api) {
            reply = api.handle(action, params);
        }
        actions.add(new Received(action, params, reply));
        sendText(ex, 200, "text/plain", cipher.encrypt(SdkCipher.asciiJson(reply.toString())));
    }

    private void logRecord(HttpExchange ex) throws Exception {
        String body = readBody(ex);
        JSONObject record;
        try {
            record = new JSONObject(body);
        } catch (JSONException e) {
            record = new JSONObject().put("raw", body);
        }
        logRecords.add(record);
        sendText(ex, 200, "application/json", "{\"result\":0}");
    }

    private void file(HttpExchange ex, String name) throws IOException {
        File root = filesDir.getCanonicalFile();
        File f = new File(root, name).getCanonicalFile();
        if (name.isEmpty() || !f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
            sendText(ex, 404, "text/plain", "no such file: " + name);
            return;
        }
        boolean head = ex.getRequestMethod().equals("HEAD");
        long size = f.length();
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", contentType(name));
        h.set("Accept-Ranges", "bytes");

        long from = 0;
        long to = size - 1;
        boolean partial = false;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.trim().startsWith("bytes=") && !range.contains(",")) {
            String spec = range.trim().substring("bytes=".length()).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash > 0) {
                    from = Long.parseLong(spec.substring(0, dash).trim());
                    String end = spec.substring(dash + 1).trim();
                    if (!end.isEmpty()) {
                        to = Math.min(Long.parseLong(end), size - 1);
                    }
                    partial = true;
                }
            } catch (NumberFormatException e) {
                from = 0;
                to = size - 1;
                partial = false; // a malformed range is ignored: the whole file
            }
            if (partial && (from >= size || from > to)) {
                h.set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
        }
        long length = to - from + 1;
        if (partial) {
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        int code = partial ? 206 : 200;
        if (head || length <= 0) {
            h.set("Content-Length", String.valueOf(Math.max(length, 0)));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, length);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[16 * 1024];
            long left = length;
            while (left > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    private void h5(HttpExchange ex, String path) throws Exception {
        String orderSn = queryParam(ex, "orderSn");
        if (path.equals("/h5/pay")) {
            SdkApi.Order o;
            synchronized (api) {
                o = api.findOrder(orderSn);
            }
            if (o == null) {
                sendText(ex, 404, "text/html; charset=utf-8", page("Pay", "<p>Order " + esc(orderSn) + " does not exist.</p>"));
                return;
            }
            sendText(ex, 200, "text/html; charset=utf-8", page("Pay",
                    "<p>Order " + o.orderSn + ": " + esc(o.subject) + ", " + esc(o.money) + "</p>"
                            + "<p>Status: " + (o.status == 2 ? "paid" : "unpaid") + "</p>"
                            + "<p><a id=\"pay\" href=\"/h5/pay/done?orderSn=" + o.orderSn + "\">Pay</a></p>"));
        } else if (path.equals("/h5/pay/done")) {
            boolean known;
            synchronized (api) {
                known = api.payByWeb(orderSn);
            }
            if (!known) {
                sendText(ex, 404, "text/html; charset=utf-8", page("Pay", "<p>Order " + esc(orderSn) + " does not exist.</p>"));
                return;
            }
            sendText(ex, 200, "text/html; charset=utf-8", page("Paid", "<p>Order " + esc(orderSn) + " is paid.</p>"));
        } else {
            sendText(ex, 200, "text/html; charset=utf-8", page("SDK", "<p>SDK page " + esc(path) + "</p>"));
        }
    }

    // ------------------------------------------------------------------ helpers

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String queryParam(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) {
            return null;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (k.equals(name)) {
                try {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return null;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void sendText(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".js")) return "application/javascript";
        return "application/octet-stream";
    }
}
