package cn.melmeto.stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * The one generic engine of the stand-in backend: it runs the route table of {@link Routes} (endpoint ->
 * operation on a resource) over the records of {@link Db}, and hands the few endpoints that need more to
 * the special handlers registered by {@link Auth} and {@link Shop}.
 */
final class Engine {
    interface Handler { M run(Ctx c); }

    /** One row of the route table. */
    static final class Route {
        String name, op, res, key = "id", keyField = "id", parParam, parField, tabParam, tabField, allVal, cnt = "i_sort", out, fld, idTo;
        char scope = 's';
        boolean open, sn, upsert;
        List<String> tabVals = new ArrayList<>();
        final List<String[]> refs = new ArrayList<>();
        final M defs = new M(), set = new M(), where = new M();
    }

    /** Request fields that are never stored in a record. */
    static final Set<String> RESERVED = Set.of("u", "i_device", "i_deviceID", "I_p_1", "I_p_2", "i_act", "i_key", "i_otime_1", "i_otime_2", "i_pre", "i_order");
    /** Fields of a store or user record that only the server sets: its id, paid state and end dates, balance, review states, login phone. */
    static final Set<String> SERVER_ONLY = Set.of("id", "i_vip", "i_vip_end", "i_user_vip", "i_user_vip_end", "i_money", "i_weixin_app_status", "i_mini_verdify", "i_tel");

    final Db db;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Handler> special = new HashMap<>();
    final Set<String> open = new HashSet<>();
    final Map<String, BiConsumer<Ctx, M>> deco = new HashMap<>();
    /** Default fields of new records and settings, per resource (from the def= options of its routes). */
    final Map<String, M> defs = new HashMap<>();

    Engine(Db db) {
        this.db = db;
        for (String spec : Routes.TABLE) add(spec);
        Auth.register(this);
        Shop.register(this);
    }

    void add(String spec) {
        String[] t = spec.trim().split("\\s+");
        Route r = new Route();
        r.name = t[0];
        r.op = t[1];
        r.res = t[2];
        for (int i = 3; i < t.length; i++) {
            String o = t[i], v = o.contains("=") ? o.substring(o.indexOf('=') + 1) : "";
            String k = o.contains("=") ? o.substring(0, o.indexOf('=')) : o;
            switch (k) {
                case "u", "a" -> r.scope = k.charAt(0);
                case "open" -> r.open = true;
                case "sn" -> r.sn = true;
                case "up" -> r.upsert = true;
                case "key" -> { r.key = v.split(">")[0]; r.keyField = v.contains(">") ? v.split(">")[1] : r.key; }
                case "par" -> { r.parParam = v.split(">")[0]; r.parField = v.contains(">") ? v.split(">")[1] : r.parParam; }
                case "tab" -> {
                    String[] pf = v.split(":")[0].split(">");
                    r.tabParam = pf[0];
                    r.tabField = pf.length > 1 ? pf[1] : pf[0];
                    for (String x : v.split(":")[1].split(",")) {
                        if (x.startsWith("*")) r.allVal = x = x.substring(1);
                        r.tabVals.add(x);
                    }
                }
                case "cnt" -> r.cnt = v;
                case "out" -> r.out = v;
                case "fld" -> r.fld = v;
                case "id" -> r.idTo = v;
                case "ref" -> { for (String x : v.split(",")) r.refs.add(x.split(":")); }
                case "def", "set", "where" -> {
                    for (String x : v.split(";")) (k.equals("def") ? r.defs : k.equals("set") ? r.set : r.where).put(x.split(":")[0], x.contains(":") ? x.substring(x.indexOf(':') + 1) : "");
                }
                default -> throw new IllegalArgumentException("bad route option " + o + " in " + spec);
            }
        }
        routes.put(r.name, r);
        defs.computeIfAbsent(r.res, x -> new M()).putAll(r.defs);
        if (r.open) open.add(r.name);
    }

    Route route(String name) { return routes.get(name); }

    /** Answers one request: the reply object, or an error object. */
    Object call(Ctx c) {
        try {
            Handler h = special.get(c.name);
            Route r = routes.get(c.name);
            if (h == null && r == null) throw Ctx.err("未知的接口：" + c.name);
            if (!open.contains(c.name)) c.user();
            M out = h != null ? h.run(c) : run(r, c);
            M reply = M.of("msg", "Success");
            reply.putAll(out);
            return Db.deep(reply);
        } catch (Ctx.Fail f) {
            return M.of("msg", f.msg, "msg_word", f.getMessage());
        }
    }

    M run(String name, Ctx c) { return run(routes.get(name), c); }

    M run(Route r, Ctx c) {
        return switch (r.op) {
            case "LIST" -> list(r, c, true);
            case "ALL" -> list(r, c, false);
            case "PRE" -> pre(r, c);
            case "SPRE" -> refs(r, view(r.res, c, single(r, c)));
            case "ADD" -> { add(r, c); yield new M(); }
            case "MOD" -> { mod(r, c); yield new M(); }
            case "SSET" -> { fill(single(r, c), c, null); yield new M(); }
            case "DEL" -> { del(r, c); yield new M(); }
            case "ORDER" -> { order(r, c); yield new M(); }
            case "TOGGLE" -> toggle(r, c);
            case "STEP" -> { step(r, c); yield new M(); }
            case "REF" -> refs(r, new M());
            default -> throw new IllegalStateException(r.op);
        };
    }

    // ---- reads ----

    /** A copy of a record as the screens read it (derived fields added by the resource's decorator). */
    M view(String res, Ctx c, M record) {
        M v = record.copy();
        BiConsumer<Ctx, M> d = deco.get(res);
        if (d != null) d.accept(c, v);
        return v;
    }

    M refs(Route r, M out) {
        for (String[] x : r.refs) out.put(x[0], db.ref(x[1]));
        return out;
    }

    /** The rows a list shows, after the parent, keyword, date and hidden filters, newest first or in their set order. */
    List<M> rows(Route r, Ctx c) {
        List<M> rows = new ArrayList<>();
        String key = c.p("i_key"), from = c.p("i_otime_1"), to = c.p("i_otime_2");
        boolean hiddenTab = "_vis".equals(r.tabField) || "i_hidden".equals(r.tabField);
        String par = r.parParam == null ? null : r.parParam.equals("@") ? c.user().s("id") : c.p(r.parParam);
        for (M rec : r.scope == 'a' ? db.table(r.res) : db.rows(r.res, c.scope(r.scope))) {
            if (par != null && !rec.is(r.parField, par)) continue;
            if (!hiddenTab && rec.is("i_hidden", "1")) continue;
            M v = view(r.res, c, rec);
            if (!key.isEmpty() && !matches(v, key) || !fits(v, r.where)) continue;
            LocalDate t = Db.date(v.s("i_otime"));
            if (t != null && !from.isEmpty() && Db.date(from) != null && t.isBefore(Db.date(from))) continue;
            if (t != null && !to.isEmpty() && Db.date(to) != null && t.isAfter(Db.date(to))) continue;
            rows.add(v);
        }
        Comparator<M> byOrd = Comparator.comparingDouble(m -> Db.num(m.s("_ord")));
        rows.sort(Routes.ORDERED.contains(r.res) ? byOrd : byOrd.reversed());
        return rows;
    }

    /** Fixed filters of a route: field equals value ("*" = not empty). */
    private static boolean fits(M v, M where) {
        for (Map.Entry<String, Object> w : where.entrySet())
            if (w.getValue().equals("*") ? v.s(w.getKey()).isEmpty() : !v.is(w.getKey(), (String) w.getValue())) return false;
        return true;
    }

    private static boolean matches(M v, String key) {
        for (Map.Entry<String, Object> e : v.entrySet())
            if (!e.getKey().startsWith("_") && e.getValue() instanceof String && ((String) e.getValue()).contains(key)) return true;
        return false;
    }

    static String tabValue(M v, String field) {
        return "_vis".equals(field) ? (v.is("i_hidden", "1") ? "2" : "1") : v.s(field);
    }

    /** A paged list (I_p_1..3 and I_List) or a whole list under the route's out key, with the tab counters. */
    M list(Route r, Ctx c, boolean paged) {
        List<M> rows = rows(r, c);
        M out = new M();
        if (r.tabParam != null) {
            for (String v : r.tabVals) {
                int n = 0;
                for (M m : rows) if (v.equals(r.allVal) || tabValue(m, r.tabField).equals(v)) n++;
                out.put(r.cnt + "_" + v + "_num", String.valueOf(n));
            }
            String want = c.p(r.tabParam);
            if (!want.isEmpty() && !want.equals(r.allVal)) rows.removeIf(m -> !tabValue(m, r.tabField).equals(want));
            else if (want.isEmpty() && "_vis".equals(r.tabField)) rows.removeIf(m -> m.is("i_hidden", "1"));
        }
        if (!paged) {
            out.put(r.out == null ? "i_list" : r.out, rows);
            return refs(r, out);
        }
        return refs(r, page(out, rows, c, r.out == null ? "I_List" : r.out));
    }

    /** The requested page of rows (I_p_1 page from 1, I_p_2 size) with I_p_1, I_p_2 and I_p_3 (number of pages). */
    static M page(M out, List<M> rows, Ctx c, String key) {
        int size = (int) Db.num(c.p("I_p_2"));
        if (size <= 0) size = 10;
        int page = Math.max(1, (int) Db.num(c.p("I_p_1")));
        int pages = (rows.size() + size - 1) / size;
        out.with("I_p_1", String.valueOf(page), "I_p_2", String.valueOf(size), "I_p_3", String.valueOf(pages));
        out.put(key, new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
        return out;
    }

    /** The record for the key, or an empty form for a new one (key "0" or none). */
    M pre(Route r, Ctx c) {
        String k = c.p(r.key);
        if (k.isEmpty() || k.equals("0")) return refs(r, defs(r.res));
        return refs(r, view(r.res, c, find(r, c)));
    }

    M find(Route r, Ctx c) {
        M rec = lookup(r, c);
        if (rec == null) throw Ctx.err("记录不存在或已删除");
        return rec;
    }

    /** The keyed record in the request's scope; across scopes ('a') only one that belongs to the user (its par field). */
    M lookup(Route r, Ctx c) {
        if (r.scope != 'a') return db.find(r.res, c.scope(r.scope), r.keyField, c.p(r.key));
        M rec = db.find(r.res, null, r.keyField, c.p(r.key));
        return rec != null && rec.is(r.parField == null ? "i_user" : r.parField, c.user().s("id")) ? rec : null;
    }

    /** The one settings record of a resource in the request's scope (the store or user record itself for Store/UserProfile). */
    M single(Route r, Ctx c) {
        if (r.res.equals("Store")) return c.store();
        if (r.res.equals("UserProfile")) return c.user();
        String scope = c.scope(r.scope);
        M s = db.find(r.res, scope, "_single", "1");
        return s != null ? s : db.insert(r.res, scope, defs(r.res).with("_single", "1"));
    }

    M defs(String res) { return defs.getOrDefault(res, new M()).copy(); }

    // ---- writes ----

    /** Copies the request's fields into the record (all but the reserved ones, the key and, on a store or user, the server's own). */
    void fill(M rec, Ctx c, String keyParam) {
        boolean account = rec == db.stores.get(rec.s("id")) || rec == db.users.get(rec.s("id"));
        for (Map.Entry<String, String> e : c.p.entrySet()) {
            String k = e.getKey();
            if (RESERVED.contains(k) || k.equals(keyParam) || k.startsWith("_") || account && SERVER_ONLY.contains(k)) continue;
            rec.put(k, e.getValue());
        }
    }

    M add(Route r, Ctx c) {
        M f = defs(r.res);
        for (Map.Entry<String, String> e : c.p.entrySet())
            if (!RESERVED.contains(e.getKey()) && !e.getKey().equals("id") && !e.getKey().startsWith("_")) f.put(e.getKey(), e.getValue());
        if (r.idTo != null) f.put(r.idTo, c.p("id"));
        if (r.sn) f.put("i_sn", db.sn());
        f.putAll(r.set);
        return db.insert(r.res, c.scope(r.scope), f);
    }

    M mod(Route r, Ctx c) {
        M rec = lookup(r, c);
        if (rec == null && r.upsert) rec = db.insert(r.res, c.scope(r.scope), defs(r.res).with(r.keyField, c.p(r.key)));
        if (rec == null) throw Ctx.err("记录不存在或已删除");
        fill(rec, c, r.key);
        rec.putAll(r.set);
        return rec;
    }

    /** i_act i_hidden_1 hides, i_hidden_0 shows again, i_hidden_2 (or no i_act) deletes for good. */
    M del(Route r, Ctx c) {
        M rec = find(r, c);
        String act = c.p("i_act");
        if (act.equals("i_hidden_1")) rec.put("i_hidden", "1");
        else if (act.equals("i_hidden_0")) rec.put("i_hidden", "0");
        else db.table(r.res).remove(rec);
        return rec;
    }

    /** Moves the record one place up or down among its siblings (same parent). */
    void order(Route r, Ctx c) {
        M rec = find(r, c);
        List<M> sib = new ArrayList<>();
        for (M m : db.rows(r.res, rec.s("_o")))
            if ((r.parField == null || m.is(r.parField, rec.s(r.parField))) && !m.is("i_hidden", "1")) sib.add(m);
        sib.sort(Comparator.comparingDouble(m -> Db.num(m.s("_ord"))));
        int i = sib.indexOf(rec), j = c.p("i_act").equals("up") ? i - 1 : i + 1;
        if (j < 0 || j >= sib.size()) return;
        Object t = rec.get("_ord");
        rec.put("_ord", sib.get(j).get("_ord"));
        sib.get(j).put("_ord", t);
    }

    /** Flips a 0/1 flag of the keyed record (or of the settings record) and answers the new value as i_value. */
    M toggle(Route r, Ctx c) {
        M rec = c.has(r.key) ? find(r, c) : single(r, c);
        String v = rec.is(r.fld, "1") ? "0" : "1";
        rec.put(r.fld, v);
        return M.of("i_value", v, r.fld, v);
    }

    /** An order state step named ...Act{from}To{to}: only from that state, merging the step's fields. */
    void step(Route r, Ctx c) {
        String[] ft = r.name.substring(r.name.lastIndexOf("Act") + 3).split("To");
        M rec = find(r, c);
        if (!rec.is("i_step", ft[0])) throw Ctx.err("订单状态已变化，请刷新后再试");
        fill(rec, c, r.key);
        rec.put("i_step", ft[1]);
        rec.put("i_step_otime_" + ft[1], Db.now());
    }

    static List<String> split(String s, String sep) {
        List<String> out = new ArrayList<>();
        if (s == null || s.isEmpty()) return out;
        out.addAll(Arrays.asList(s.split(java.util.regex.Pattern.quote(sep), -1)));
        return out;
    }
}
