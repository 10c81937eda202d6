package cn.melmeto.stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields screens read that no request writes, derived by the stand-in backend per resource from the stored records: labels
 * of codes, counts, joins with users and products, the "a|b" and "sort|value{|}…" texts the app sends
 * turned back into the arrays it reads, and the hidden tab keys (_vis, _grp …) the list tabs filter on.
 */
final class Views {
    private Views() {}

    static void register(Engine e) {
        Db db = e.db;
        e.deco.put("Active", (c, v) -> v.with("i_num", String.valueOf(count(db, "ActiveApply", v.s("_o"), "i_active", v.s("id"))), "i_content_list", content(v.s("i_content"))));
        e.deco.put("AgentGroup", (c, v) -> {
            List<M> all = db.rows("AgentGroup", v.s("_o"));
            v.with("i_step", String.valueOf(all.indexOf(find(all, v.s("id"))) + 1), "i_per", v.s("i_per_1") + "%",
                    "i_num", String.valueOf(count(db, "Member", v.s("_o"), "i_agent", v.s("id"))));
        });
        e.deco.put("AgentSet", (c, v) -> v.put("i_agent_num", String.valueOf(count(db, "AgentGroup", v.s("_o"), "i_open", "1"))));
        e.deco.put("AgentIncome", (c, v) -> v.with("i_sort_name", db.refName("income_sorts", v.s("i_sort")),
                "i_user_name", user(db, v.s("i_user")).s("i_name"), "i_status_name", label(v.s("i_status"), "待结算", "已结算", "已取消")));
        e.deco.put("AgentBank", (c, v) -> {
            String num = v.s("i_card_number"), bank = db.refName("banks", v.s("i_card_bank"));
            M real = db.find("AgentRealName", v.s("_o"), "_single", "1");
            v.with("i_card_bank_name", bank, "i_card_name", bank + "(" + (num.length() > 4 ? num.substring(num.length() - 4) : num) + ")",
                    "i_name", real == null ? "" : real.s("i_name"));
        });
        e.deco.put("AgentWithdraw", (c, v) -> {
            String s = v.s("i_sort");
            M u = user(db, v.s("i_user"));
            v.with("i_status", s.equals("0") ? "审核中" : s.equals("1") ? "已通过" : s.equals("2") ? "已打款" : "已拒绝",
                    "_utab", s.equals("0") ? "1" : s.equals("4") ? "3" : "2", "i_name", u.s("i_name"), "i_face", u.s("i_face"));
        });
        e.deco.put("Member", (c, v) -> member(db, v));
        e.deco.put("MemberMessage", (c, v) -> v.with("_rtab", v.is("i_read", "1") ? "1" : "2",
                "i_type_name", label(v.s("i_type"), "门店消息", "系统通知", "订单消息", "申请"),
                "i_apply_name", v.is("i_apply", "1") ? "待处理" : v.is("i_apply", "2") ? "已同意" : v.is("i_apply", "3") ? "已拒绝" : v.is("i_apply", "4") ? "已忽略" : ""));
        e.deco.put("MemberMoney", (c, v) -> v.put("i_user_name", user(db, v.s("i_user")).s("i_name")));
        e.deco.put("MemberTicket", (c, v) -> {
            LocalDate end = Db.date(v.s("i_act_end"));
            boolean used = v.is("i_used", "1"), over = end != null && end.isBefore(LocalDate.now());
            v.with("_ttab", used ? "2" : over ? "3" : "1", "i_used_status", used ? "已使用" : over ? "已过期" : "未使用",
                    "i_intr", Db.num(v.s("i_money_begin")) > 0 ? "满" + v.s("i_money_begin") + "元可用" : "无门槛");
        });
        e.deco.put("News", (c, v) -> v.with("i_pic", pics(v.s("i_pic")), "i_content_list", content(v.s("i_content"))));
        e.deco.put("Order", (c, v) -> order(db, v));
        e.deco.put("OpenClass", (c, v) -> {
            M u = user(db, v.s("i_user"));
            v.with("_otab", v.is("i_pay", "1") ? "1" : "2", "i_user_name", u.s("i_name"), "i_user_face", u.s("i_face"));
        });
        e.deco.put("Person", (c, v) -> {
            M u = user(db, v.s("i_user"));
            v.with("i_name", u.s("i_name"), "i_face", u.s("i_face"), "i_tel", u.s("i_tel"), "_ptab", v.is("i_status", "1") ? "1" : "2",
                    "i_store_role", v.s("i_role"), "i_store_type", v.s("i_type"), "i_type_name", db.refName("staff_types", v.s("i_type")));
        });
        e.deco.put("Product", (c, v) -> product(c, db, v));
        // a service's list prices are the lowest and highest of its price rows ("name|price|price_normal|num|score")
        e.deco.put("Service", (c, v) -> {
            double lo = Double.MAX_VALUE, hi = 0;
            for (String row : Engine.split(v.s("i_price"), "$")) {
                double p = Db.num((row + "||").split("\\|", -1)[1]);
                lo = Math.min(lo, p);
                hi = Math.max(hi, p);
            }
            v.with("i_price_0", lo == Double.MAX_VALUE ? "0" : Db.fmt(lo), "i_price_1", Db.fmt(hi));
        });
        e.deco.put("Reply", (c, v) -> {
            M u = user(db, v.s("i_user"));
            M p = db.find("Product", v.s("_o"), "id", v.s("i_product"));
            v.with("i_star_1_name", db.refName("stars", v.s("i_star_1")), "i_star_2_name", db.refName("stars", v.s("i_star_2")),
                    "i_pic_list", pics(v.s("i_pic_list")), "i_name", v.s("i_name").isEmpty() ? u.s("i_name") : v.s("i_name"),
                    "i_face", u.s("i_face"), "i_name_mall", p == null ? v.s("i_name_mall") : p.s("i_name"));
        });
        e.deco.put("Score", (c, v) -> v.with("i_pic", c.name.endsWith("Pre") ? pics(v.s("i_pic")) : first(v.s("i_pic")),
                "i_content_list", content(v.s("i_content"))));
        e.deco.put("Seckill", (c, v) -> {
            M row = priceRow(db, v.s("_o"), v.s("i_price_id"));
            LocalDate end = Db.date(v.s("i_otime_end"));
            // the screens edit and delete a flash sale by its price row
            v.with("_stab", end != null && end.isBefore(LocalDate.now()) ? "2" : "1", "id", v.s("i_price_id"));
            if (row != null) v.with("i_pic", row.s("_pic"), "i_name_product", row.s("_product"), "i_name_style", row.s("i_name"), "i_price", row.s("i_price"));
        });
        e.deco.put("StoreCard", (c, v) -> v.put("_ctab", v.s("i_user").equals("0") ? v.s("i_month") : "100"));
        e.deco.put("Ticket", (c, v) -> {
            if (c.name.equals("SetTicketList")) v.put("i_num", String.valueOf(count(db, "MemberTicket", v.s("_o"), "i_ticket", v.s("id"))));
        });
        e.deco.put("Teacher", (c, v) -> {
            for (String k : new String[] {"i_name", "i_face", "i_tel"}) if (v.s(k).isEmpty()) v.put(k, c.user().s(k));
        });
        e.deco.put("UserMoneySet", (c, v) -> v.put("i_money_list", db.rows("UserMoneyOption", v.s("_o"))));
        e.deco.put("WxApp", (c, v) -> v.put("i_WXAPP_AppID", c.store().s("i_WXAPP_AppID")));
        e.deco.put("VideoBroad", (c, v) -> {
            M p = db.find("Product", v.s("_o"), "id", v.s("id"));
            if (p != null) {
                M pv = e.view("Product", c, p);
                v.with("i_name", pv.s("i_name"), "i_pic", first(p.s("i_pic")), "i_price_0", pv.s("i_price_0"), "i_price_1", pv.s("i_price_1"));
            }
            List<String> path = sortPath(db, v.s("i_sort"));
            v.with("i_status_msg", db.refName("status_names", v.s("i_status")), "i_sort_pic", pics(v.s("i_sort_pic")),
                    "i_sort_first", path.isEmpty() ? "" : path.get(0), "i_sort_list", level(db, ""),
                    "i_brand_list", names(db.rows("VideoBroadBrand", v.s("_o")), "i_brand_wording"));
        });
        e.deco.put("VideoBroadBrand", (c, v) -> v.with("i_name_1", v.s("i_brand_wording"), "i_name_2", v.s("i_trademark_registrant"),
                "i_name_3", v.s("i_trademark_registrant_nu"), "i_status_name", db.refName("status_names", v.s("i_status")), "i_status_msg", ""));
        e.deco.put("VideoBroadSort", (c, v) -> {
            List<String> path = sortPath(db, v.s("i_sort"));
            for (int k = 0; k < 3; k++) v.put("i_name_" + (k + 1), k < path.size() ? sortName(db, path.get(k)) : "");
            v.with("i_status_name", db.refName("status_names", v.s("i_status")), "i_status_msg", "", "i_sort_pic", pics(v.s("i_sort_pic")),
                    "i_sort_first", path.isEmpty() ? "" : path.get(0), "i_sort_list", level(db, ""));
        });
        e.deco.put("ClassMember", (c, v) -> {
            M u = user(db, v.s("_o").substring(1));
            v.with("i_user", u.s("id"), "i_user_name", u.s("i_name"), "i_user_face", u.s("i_face"), "i_user_age", Db.age(u.s("i_birthday")),
                    "i_status_name", label(v.s("i_status"), "", "服务中", "已完成", "已取消"));
        });
    }

    static M user(Db db, String id) {
        M u = db.users.get(id);
        return u == null ? new M() : u;
    }

    static int count(Db db, String res, String scope, String field, String value) {
        int n = 0;
        for (M r : db.rows(res, scope)) if (r.is(field, value) && !r.is("i_hidden", "1")) n++;
        return n;
    }

    static M find(List<M> rows, String id) {
        for (M r : rows) if (r.is("id", id)) return r;
        return null;
    }

    /** The n-th label (codes from 1) of a code; the code itself when out of range. */
    static String label(String code, String... names) {
        int i = (int) Db.num(code);
        return code.matches("\\d+") && i >= 1 && i <= names.length ? names[i - 1] : code;
    }

    static List<String> pics(String s) {
        List<String> out = new ArrayList<>();
        for (String x : Engine.split(s, "|")) if (!x.isEmpty()) out.add(x);
        return out;
    }

    static String first(String s) {
        List<String> p = pics(s);
        return p.isEmpty() ? "" : p.get(0);
    }

    /** "sort|value{|}sort|value" as the app sends rich content, back as [{i_sort,i_value}]. */
    static List<M> content(String s) {
        List<M> out = new ArrayList<>();
        for (String x : Engine.split(s, "{|}")) {
            int bar = x.indexOf('|');
            if (bar > 0) out.add(M.of("i_sort", x.substring(0, bar), "i_value", x.substring(bar + 1)));
        }
        return out;
    }

    static List<M> names(List<M> rows, String field) {
        List<M> out = new ArrayList<>();
        for (M r : rows) out.add(M.of("id", r.s("id"), "i_name", r.s(field)));
        return out;
    }

    static void member(Db db, M v) {
        M u = user(db, v.s("i_user"));
        M g = db.find("AgentGroup", v.s("_o"), "id", v.s("i_agent"));
        List<M> groups = db.rows("AgentGroup", v.s("_o"));
        v.with("i_tel", u.s("i_tel"), "i_birthday", u.s("i_birthday"), "i_birthday_show", u.s("i_birthday"), "i_sex", u.s("i_sex"),
                "i_age", Db.age(u.s("i_birthday")), "i_agent_name", g == null ? "" : g.s("i_name"),
                "i_level_name", label(v.s("i_level"), "直接推荐", "间接推荐", "三级推荐"), "i_vip_name", db.refName("member_vip_levels", v.s("i_vip")),
                "i_vip_class", u.s("i_user_vip").equals("1") ? "已订阅" : "未订阅",
                "_atab", v.is("i_agent_apply", "1") ? "100" : g == null ? "" : String.valueOf(groups.indexOf(g) + 1),
                "i_num", String.valueOf(count(db, "Member", v.s("_o"), "i_parent", v.s("i_user"))));
        if (v.s("i_name").isEmpty()) v.put("i_name", u.s("i_name"));
        if (v.s("i_face").isEmpty()) v.put("i_face", u.s("i_face"));
        double got = 0;
        for (M r : db.rows("AgentIncome", v.s("_o"))) if (r.is("i_user", v.s("i_user")) && r.is("i_status", "2")) got += Db.num(r.s("i_money"));
        v.put("i_money_agent", Db.fmt(got));
    }

    static void order(Db db, M v) {
        String s = v.s("i_step");
        v.with("i_step_name", db.refName("order_steps", s), "i_status_name", db.refName("order_steps", s),
                "i_type_name", db.refName("order_types", v.s("i_type")),
                "_grp", s.equals("2") ? "11" : s.equals("6") || s.equals("7") || s.equals("8") ? "22" : s.equals("3") ? "33" : "44",
                "i_Express_Company_name", db.refName("express", v.s("i_Express_Company")),
                "i_Express_Company_Return_name", db.refName("express", v.s("i_Express_Company_Return")), "i_file", pics(v.s("i_file")));
        for (String k : new String[] {"i_List", "i_list_agent"}) if (!(v.get(k) instanceof List)) v.put(k, new ArrayList<>());
        M u = db.users.get(v.s("i_user"));
        if (u != null && v.s("i_user_name").isEmpty()) v.with("i_user_name", u.s("i_name"), "i_user_tel", u.s("i_tel"));
    }

    /** Price rows "group|row|name|price|num|normal$…" of a product with their row ids. */
    static List<M> priceRows(M p) {
        List<M> out = new ArrayList<>();
        List<String> groups = Engine.split(p.s("i_price_style_1"), "$");
        for (String row : Engine.split(p.s("i_price"), "$")) {
            String[] f = (row + "|||||").split("\\|", -1);
            int g = (int) Db.num(f[0]);
            String[] group = (g < groups.size() ? groups.get(g) : "|").split("\\|", -1);
            out.add(M.of("id", p.s("id") + "_" + f[0] + "_" + f[1], "_g", f[0], "i_name", (group[0].isEmpty() ? "" : group[0] + " ") + f[2],
                    "i_price", f[3], "i_num", f[4], "i_price_normal", f[5], "i_score", "0", "i_pic", group.length > 1 ? group[1] : "",
                    "_row", f[2], "_product", p.s("i_name"), "_pic", first(p.s("i_pic"))));
        }
        return out;
    }

    static M priceRow(Db db, String scope, String rowId) {
        M p = db.find("Product", scope, "id", rowId.split("_")[0]);
        if (p == null) return null;
        for (M r : priceRows(p)) if (r.is("id", rowId)) return r;
        return null;
    }

    static void product(Ctx c, Db db, M v) {
        List<M> rows = priceRows(v);
        double lo = Double.MAX_VALUE, hi = 0, stock = 0;
        for (M r : rows) {
            lo = Math.min(lo, Db.num(r.s("i_price")));
            hi = Math.max(hi, Db.num(r.s("i_price")));
            stock += Db.num(r.s("i_num"));
        }
        M sort = db.find("ProductSort", v.s("_o"), "id", v.s("i_sort"));
        v.with("i_price_0", rows.isEmpty() ? "0" : Db.fmt(lo), "i_price_1", Db.fmt(hi), "i_num", Db.fmt(stock),
                "i_sale", Db.fmt(Db.num(v.s("i_num_sale_base")) + Db.num(v.s("i_sale"))), "i_sort_name", sort == null ? "" : sort.s("i_name"),
                "i_store_wxapp", db.stores.getOrDefault(v.s("_o").substring(1), new M()).s("i_WXAPP_AppID"));
        if (!c.name.equals("ListProductActPre")) {
            v.put("i_pic", first(v.s("i_pic")));
            return;
        }
        List<M> styles = new ArrayList<>();
        List<String> groups = Engine.split(v.s("i_price_style_1"), "$");
        for (int g = 0; g < groups.size(); g++) {
            String[] f = (groups.get(g) + "|").split("\\|", -1);
            List<M> list = new ArrayList<>();
            for (M r : rows) if (r.is("_g", String.valueOf(g))) list.add(M.of("i_name", r.s("_row"), "i_price", r.s("i_price"),
                    "i_price_normal", r.s("i_price_normal"), "i_score", "0", "i_num", r.s("i_num")));
            styles.add(M.of("i_name", f[0], "i_pic", f[1], "i_list", list));
        }
        List<M> combos = new ArrayList<>();
        for (String n : Engine.split(v.s("i_price_style_2"), "$")) combos.add(M.of("i_name", n));
        v.with("i_pic", pics(v.s("i_pic")), "i_content_list", content(v.s("i_content")), "i_price_style_1", styles, "i_price_style_2", combos);
    }

    /** The ids from the top of the live-goods category tree down to the given id. */
    static List<String> sortPath(Db db, String id) {
        for (M a : db.ref.l("video_sorts")) {
            if (a.is("id", id)) return List.of(id);
            for (M b : a.l("i_list")) {
                if (b.is("id", id)) return List.of(a.s("id"), id);
                for (M x : b.l("i_list")) if (x.is("id", id)) return List.of(a.s("id"), b.s("id"), id);
            }
        }
        return List.of();
    }

    static String sortName(Db db, String id) {
        for (M a : db.ref.l("video_sorts")) {
            if (a.is("id", id)) return a.s("i_name");
            for (M b : a.l("i_list")) {
                if (b.is("id", id)) return b.s("i_name");
                for (M x : b.l("i_list")) if (x.is("id", id)) return x.s("i_name");
            }
        }
        return "";
    }

    /** The children of a live-goods category ("" = the top level), with their own children. */
    static List<M> level(Db db, String parent) {
        List<M> out = new ArrayList<>();
        for (M a : db.ref("video_sorts")) {
            if (parent.isEmpty()) out.add(M.of("id", a.s("id"), "i_name", a.s("i_name")));
            else if (a.is("id", parent)) return a.l("i_list");
        }
        return out;
    }
}
