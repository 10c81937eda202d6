package cn.melmeto.stub;

import java.util.Comparator;
import java.util.List;

/**
 * The store's members and orders as the stand-in backend answers them: the member list's Vip filter and its
 * sort columns, stored value and points adjustments that name their kind, coupon redemption by the
 * coupon's id with the consumption order number, and return refusals that carry their reason.
 */
final class Members {
    private Members() {}

    static void register(Engine e) {
        // i_vip 1 = Vip members, 2 = the others; i_order 1..8 = points, balance, age, joining (odd = high first)
        e.special.put("ListMember", c -> {
            List<M> rows = e.rows(e.route("ListMember"), c);
            String vip = c.p("i_vip");
            if (vip.equals("1") || vip.equals("2")) rows.removeIf(m -> m.is("i_vip", "1") != vip.equals("1"));
            int o = (int) Db.num(c.p("i_order"));
            if (o >= 1 && o <= 8) {
                String f = new String[] {"i_score", "i_money", "i_birthday", "i_otime"}[(o - 1) / 2];
                Comparator<M> by = o <= 4 ? Comparator.comparingDouble(m -> Db.num(m.s(f))) : Comparator.comparing(m -> m.s(f));
                // the oldest baby has the earliest birthday
                rows.sort((o % 2 == 1) != f.equals("i_birthday") ? by.reversed() : by);
            }
            return Engine.page(new M(), rows, c, "I_List");
        });
        for (String name : new String[] {"ListMemberMoneyAct", "ListMemberScoreAct"}) {
            Engine.Handler ledger = e.special.get(name);
            e.special.put(name, c -> {
                if (!c.p("i_sort").equals("1") && !c.p("i_sort").equals("2")) throw Ctx.err("请选择操作类别");
                return ledger.run(c);
            });
        }
        e.special.put("ListMemberTicketUsedPre", c -> {
            M t = e.view("MemberTicket", c, ticket(e, c));
            return M.of("i_name", t.s("i_name"), "i_value", t.s("i_value") + "元");
        });
        e.special.put("ListMemberTicketUsed", c -> {
            M t = ticket(e, c);
            String tab = e.view("MemberTicket", c, t).s("_ttab");
            if (!tab.equals("1")) throw Ctx.err(tab.equals("2") ? "该券已使用" : "该券已过期");
            t.with("i_used", "1", "i_used_otime", Db.now(), "i_used_sn", c.p("i_used_sn"));
            return new M();
        });
        // a refused return keeps its reason where the order view shows it
        for (String step : new String[] {"6To9", "8To9"}) {
            String name = "ListProductOrderAct" + step;
            e.special.put(name, c -> {
                String why = c.p("i_reason_" + step.replace("To", "_"));
                if (why.isEmpty()) throw Ctx.err("请输入拒退理由");
                e.run(name, c);
                e.find(e.route("ListProductOrderView"), c).put("i_reason_return_mall", why);
                return new M();
            });
        }
    }

    static M ticket(Engine e, Ctx c) {
        M t = e.db.find("MemberTicket", c.scope('s'), "id", c.p("id"));
        if (t == null) throw Ctx.err("该优惠券不存在或已删除");
        return t;
    }
}
