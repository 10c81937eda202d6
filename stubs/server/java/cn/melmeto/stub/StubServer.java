package cn.melmeto.stub;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that answers the
 * app's {@code /BaseApiUser/<Name>} form posts, its three upload URLs and the files it stores, keeping
 * everything in memory (a restart is a clean state). The app reaches it when the system property
 * {@code melmeto.server} names its URL. Records are made, changed and listed from the app's own
 * requests (see {@link Engine} and {@link Routes}); accounts, payments and derived screens are in
 * {@link Auth}, {@link Shop}, {@link Goods} and {@link Family}; reference lists come from stubs/server/data.json.
 * WeChat Pay orders stay unpaid until a test's own call marks them paid ({@link #markPaid}).
 */
public final class StubServer {
    private final HttpServer http;
    private final Db db;
    private final Engine engine;

    private StubServer(int port) throws IOException {
        db = new Db(Db.dataFile());
        engine = new Engine(db);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    // ---- hooks for a test's own calls ----

    /** Marks the latest pending WeChat Pay order of the user with this phone number paid; returns how many (1, or 0 if none). */
    public int markPaid(String tel) {
        synchronized (db) { return Shop.markPaid(db, tel); }
    }

    /** WeChat's review of the mini-program and live applications of the store of this phone number passes. */
    public void wechatReview(String ownerTel) {
        synchronized (db) {
            M store = db.stores.get(db.userByTel(ownerTel).s("_store"));
            if (store.is("i_weixin_app_status", "4")) store.put("i_weixin_app_status", "5");
            if (store.is("i_live_apply", "1")) store.put("i_live_video", "1");
        }
    }

    /** The last SMS code sent to the phone number, or null. */
    public String lastSmsCode(String tel) {
        synchronized (db) { return db.sms.get(tel); }
    }

    /** The answer of the last captcha picture made. */
    public String lastCaptcha() {
        synchronized (db) { return db.lastCaptcha; }
    }

    /** Makes the version check offer a newer app (code above the installed versionCode forces the prompt). */
    public void setAndroidVersion(int code, boolean must, String url) {
        synchronized (db) {
            db.androidCode = String.valueOf(code);
            db.androidMust = must ? "1" : "0";
            db.androidUrl = url;
            db.androidIntr = "发现新版本，请更新后使用";
        }
    }

    /**
     * Adds a record that comes from outside this app (a buyer's order, review or activity sign-up made in
     * the store's mini-program) to the store of the user with this phone; key/value pairs are its fields.
     */
    public Map<String, Object> addRecord(String ownerTel, String resource, String... kv) {
        synchronized (db) {
            M owner = db.userByTel(ownerTel);
            if (owner == null || db.store(owner) == null) throw new IllegalArgumentException("no store for " + ownerTel);
            return Shop.external(db, "s" + owner.s("_store"), resource, M.of((Object[]) kv));
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? url() : "http://" + host;
            if (path.startsWith("/captcha/")) {
                String answer;
                synchronized (db) { answer = db.captcha.get(path.substring(9).replace(".png", "")); }
                send(ex, answer == null ? 404 : 200, "image/png", answer == null ? new byte[0] : Png.captcha(answer));
            } else if (path.endsWith("/Upload_Pic") || path.endsWith("/Upload_Video") || path.endsWith("/Upload_Audio")) {
                sendJson(ex, upload(ex, base));
            } else if (path.startsWith("/media.example/")) {
                serveFile(ex, path);
            } else if (path.startsWith("/BaseApiThird/Verify/")) {
                send(ex, 200, "text/html; charset=utf-8", verify(path, ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
            } else if (path.contains("/BaseApiUser/")) {
                Map<String, String> form = form(ex);
                Object reply;
                synchronized (db) {
                    reply = engine.call(new Ctx(db, path.substring(path.indexOf("/BaseApiUser/") + 13), form, base));
                }
                sendJson(ex, absolute(reply, base));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, M.of("msg", "Err_Normal", "msg_word", "服务器错误：" + e));
        } finally {
            ex.close();
        }
    }

    /** The mini-program authorization page .../Verify/id/{store}/key/MiniApp; following its link (?ok=1) authorizes the store. */
    private String verify(String path, String query) {
        String[] p = path.split("/");
        String id = p.length > 4 ? p[4] : "";
        synchronized (db) {
            M store = db.stores.get(id);
            if (store == null) return "<html><body><p>门店不存在</p></body></html>";
            if ("ok=1".equals(query)) {
                store.put("i_mini_verdify", "1");
                if (store.is("i_weixin_app_status", "1")) store.put("i_weixin_app_status", "3");
            }
            return "<html><body><h3>" + store.s("i_name") + " 小程序授权</h3>" + (store.is("i_mini_verdify", "1") ? "<p>已授权</p>"
                    : "<p><a id=\"ok\" href=\"" + path + "?ok=1\">确认授权</a></p>") + "</body></html>";
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] b;
        synchronized (db) { b = db.files.get(path); }
        String lower = path.toLowerCase();
        if (b == null && path.startsWith("/media.example/qr/")) b = Png.code(path.substring(18).replace(".png", ""));
        if (b == null && path.startsWith("/media.example/ph/") && lower.endsWith(".png")) b = Png.plain(path);
        if (b == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", b);
    }

    /** Stores the multipart part "File" and answers as the upload server does: an array with one object. */
    private Object upload(HttpExchange ex, String base) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        List<Object> reply = new ArrayList<>();
        int b = type == null ? -1 : type.indexOf("boundary=");
        byte[] file = null;
        String name = "";
        if (b >= 0) {
            byte[] sep = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, sep, 0);
            while (at >= 0 && file == null) {
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
                int next = indexOf(body, sep, at + sep.length);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
                if (head.contains("name=\"File\"")) {
                    int f = head.indexOf("filename=\"");
                    name = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
                    file = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                }
                at = next;
            }
        }
        if (file == null || file.length == 0) {
            reply.add(M.of("msg", "Err_Normal", "msg_word", "没有收到上传的文件"));
            return reply;
        }
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ex.getRequestURI().getPath().endsWith("Upload_Pic") ? ".png"
                : ex.getRequestURI().getPath().endsWith("Upload_Video") ? ".mp4" : ".mp3";
        // a voice note keeps its length in its name (<n>_<seconds>.mp3): the screens read it back from the URL
        String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
        String tail = ex.getRequestURI().getPath().endsWith("Upload_Audio") && query.matches("(.*&)?i_second=\\d+(&.*)?")
                ? "_" + query.replaceAll("(.*&)?i_second=(\\d+)(&.*)?", "$2") : "";
        if (ex.getRequestURI().getPath().endsWith("Upload_Pic")) tail = "_" + picSize(file, query) + "_p";
        String path;
        synchronized (db) {
            path = "/media.example/f/" + db.next() + tail + ext.replaceAll("[^.a-z0-9]", "");
            db.files.put(path, file);
        }
        reply.add(M.of("msg", "Upload", "i_file", base + path));
        return reply;
    }

    /**
     * A picture keeps its size in its name (<n>_<width>_<height>_p.png; the design screens read it back from the
     * URL): a PNG's own size, else the size asked for (i_w_1 x i_h_1; 750 wide, square, where one is 0 or missing).
     */
    private static String picSize(byte[] f, String query) {
        if (f.length >= 24 && f[1] == 'P' && f[12] == 'I' && f[13] == 'H') {
            return java.nio.ByteBuffer.wrap(f, 16, 4).getInt() + "_" + java.nio.ByteBuffer.wrap(f, 20, 4).getInt();
        }
        String w = query.replaceAll("(.*&)?i_w_1=(\\d*)(&.*)?|.*", "$2"), h = query.replaceAll("(.*&)?i_h_1=(\\d*)(&.*)?|.*", "$2");
        w = w.isEmpty() || w.equals("0") ? "750" : w;
        return w + "_" + (h.isEmpty() || h.equals("0") ? w : h);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parse(q, p);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String s, Map<String, String> p) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), StandardCharsets.UTF_8);
            p.put(k, e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    /** Reference pictures in data.json are paths under /media.example/; the reply names them by full URL. */
    @SuppressWarnings("unchecked")
    private static Object absolute(Object v, String base) {
        if (v instanceof String && ((String) v).startsWith("/media.example/")) return base + v;
        if (v instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) e.setValue(absolute(e.getValue(), base));
        if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            for (int i = 0; i < l.size(); i++) l.set(i, absolute(l.get(i), base));
        }
        return v;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
