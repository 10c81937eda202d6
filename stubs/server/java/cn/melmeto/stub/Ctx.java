package cn.melmeto.stub;

import java.util.Map;

/** One request to the stand-in backend: its endpoint name, form fields, the user of its login key and the server's base URL. */
final class Ctx {
    final Db db;
    final String name;
    final Map<String, String> p;
    final String base;
    final M user;

    Ctx(Db db, String name, Map<String, String> p, String base) {
        this.db = db;
        this.name = name;
        this.p = p;
        this.base = base;
        this.user = db.user(p.get("u"));
    }

    String p(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    boolean has(String k) { return !p(k).isEmpty(); }

    /** The logged-in user; without one the app is sent back to its login screen. */
    M user() {
        if (user == null) throw new Fail("Err_Login", "登录已失效，请重新登录");
        return user;
    }

    /** The store the user runs or works for. */
    M store() {
        M s = db.store(user());
        if (s == null) throw err("请先创建门店信息！");
        return s;
    }

    /** The scope tag of records kept per user ('u') or per store ('s'). */
    String scope(char kind) { return kind == 'u' ? "u" + user().s("id") : "s" + store().s("id"); }

    static Fail err(String word) { return new Fail("Err_Normal", word); }

    /** An error reply: msg and the msg_word the app shows. */
    static final class Fail extends RuntimeException {
        final String msg;

        Fail(String msg, String word) {
            super(word);
            this.msg = msg;
        }
    }
}
