package cn.melmeto.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state of the stand-in backend, in memory only: users and their login keys, stores (each store's
 * settings are the store record itself), the records of every resource (each tagged with the scope
 * "_o" = "s<store id>" or "u<user id>" it belongs to), pending payments, SMS and captcha codes, stored
 * files, and the reference lists of data.json.
 */
final class Db {
    final M ref;
    final Map<String, M> users = new LinkedHashMap<>();
    final Map<String, String> keys = new HashMap<>();
    final Map<String, M> stores = new LinkedHashMap<>();
    final Map<String, List<M>> tables = new HashMap<>();
    final Map<String, M> pays = new LinkedHashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> smsLive = new HashMap<>();
    final Map<String, String> captcha = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    String lastCaptcha = "";
    String androidCode = "0", androidMust = "0", androidUrl = "", androidIntr = "";
    final SecureRandom rnd = new SecureRandom();
    private int seq = 1000;

    Db(Path data) throws IOException {
        ref = (M) Json.parse(Files.readString(data, StandardCharsets.UTF_8));
    }

    /** data.json: the system property melmeto.stub.data, else stubs/server/data.json under the working directory or a parent. */
    static Path dataFile() {
        String prop = System.getProperty("melmeto.stub.data");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server/data.json");
            if (Files.exists(p)) return p;
        }
        try {
            for (Path d = Paths.get(Db.class.getProtectionDomain().getCodeSource().getLocation().toURI()); d != null; d = d.getParent()) {
                Path p = d.resolve("stubs/server/data.json");
                if (Files.exists(p)) return p;
            }
        } catch (Exception ignored) {
            // fall through to the plain relative path
        }
        return Paths.get("stubs/server/data.json");
    }

    synchronized String next() { return String.valueOf(++seq); }

    String sn() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + next(); }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(rnd.nextInt(10));
        return b.toString();
    }

    String token() { return Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong()); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static String today() { return LocalDate.now().toString(); }

    static LocalDate date(String s) {
        try { return LocalDate.parse(s.length() >= 10 ? s.substring(0, 10) : s); } catch (Exception e) { return null; }
    }

    /** Whole months from a yyyy-MM-dd birthday to today; -1 when there is none. */
    static int months(String birthday) {
        LocalDate b = date(birthday);
        return b == null ? -1 : (int) Period.between(b, LocalDate.now()).toTotalMonths();
    }

    /** The age shown for a birthday, e.g. "1岁2个月" or "5个月"; "" without a birthday. */
    static String age(String birthday) {
        int m = months(birthday);
        if (m < 0) return "";
        return m >= 12 ? (m / 12) + "岁" + (m % 12 > 0 ? (m % 12) + "个月" : "") : m + "个月";
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
    }

    /** A money or count value as text without a needless ".0". */
    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    List<M> table(String res) { return tables.computeIfAbsent(res, k -> new ArrayList<>()); }

    /** Records of a resource in one scope. */
    List<M> rows(String res, String scope) {
        List<M> out = new ArrayList<>();
        for (M r : table(res)) if (r.is("_o", scope)) out.add(r);
        return out;
    }

    M find(String res, String scope, String field, String value) {
        for (M r : table(res)) if ((scope == null || r.is("_o", scope)) && r.is(field, value)) return r;
        return null;
    }

    /** A new record of a resource in a scope, with its id, time and place in the order. */
    M insert(String res, String scope, M fields) {
        M r = new M();
        String id = next();
        r.with("id", id, "i_otime", now(), "i_hidden", "0", "_o", scope, "_ord", id);
        r.putAll(fields);
        table(res).add(r);
        return r;
    }

    M userByTel(String tel) {
        for (M u : users.values()) if (u.is("i_tel", tel)) return u;
        return null;
    }

    M newUser(String tel) {
        String id = next();
        M u = M.of("id", id, "i_tel", tel, "i_name", "用户" + (tel.length() > 4 ? tel.substring(tel.length() - 4) : tel),
                "i_face", "", "i_birthday", "", "i_sex", "0", "i_notice", "1", "i_user_vip", "0", "i_user_vip_end", "",
                "i_money", "0", "i_score", "0", "i_otime", now(), "_psd", "", "_store", "", "_weixin", "");
        users.put(id, u);
        return u;
    }

    /** Opens a new login key for the user. */
    String login(M user) {
        String key = token();
        keys.put(key, user.s("id"));
        return key;
    }

    M user(String key) {
        String id = key == null ? null : keys.get(key);
        return id == null ? null : users.get(id);
    }

    M store(M user) { return user == null ? null : stores.get(user.s("_store")); }

    /** A deep copy of a reference list of data.json. */
    List<M> ref(String name) {
        List<M> out = new ArrayList<>();
        for (M m : ref.l(name)) out.add(deep(m));
        return out;
    }

    M refItem(String name, String id) {
        for (M m : ref.l(name)) if (m.is("id", id)) return deep(m);
        return null;
    }

    String refName(String name, String id) {
        M m = refItem(name, id);
        return m == null ? "" : m.s("i_name");
    }

    String text(String name) { return ((M) ref.get("texts")).s(name); }

    @SuppressWarnings("unchecked")
    static M deep(M m) {
        M c = new M();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            Object v = e.getValue();
            if (v instanceof M) v = deep((M) v);
            else if (v instanceof List) {
                List<Object> l = new ArrayList<>();
                for (Object x : (List<Object>) v) l.add(x instanceof M ? deep((M) x) : x);
                v = l;
            }
            c.put(e.getKey(), v);
        }
        return c;
    }
}
