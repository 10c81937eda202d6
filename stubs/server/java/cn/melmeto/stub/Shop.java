package cn.melmeto.stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Special handlers of the store side of the stand-in backend: creating the store and its dashboard,
 * WeChat Pay prepay orders (left unpaid until a test marks them paid) and what paying unlocks, staff
 * invitations, member balances, coupons, products, posters and the mini-program workflow.
 */
final class Shop {
    private Shop() {}

    static void register(Engine e) {
        Views.register(e);
        Family.register(e);
        Db db = e.db;
        // the store and its dashboard
        e.special.put("StoreAddPre", c -> {
            boolean has = db.store(c.user()) != null;
            return M.of("i_status", has ? "1" : "0", "i_msg", has ? "您已经创建了门店" : "", "i_list_sort", db.ref("store_sorts"), "i_list_city", db.ref("cities"));
        });
        e.special.put("StoreRegSms_StoreAdd", Shop::createStore);
        e.special.put("StoreIndex", Shop::storeIndex);
        e.special.put("list_store_date", Shop::storeData);
        e.special.put("StoreModPre", c -> {
            M out = e.run(e.route("StoreModVipRightPre"), c);
            List<M> areas = new ArrayList<>();
            for (M p : db.ref.l("cities")) for (M city : p.l("i_list")) for (M d : city.l("i_list")) areas.add(M.of("id", d.s("id"), "i_name", d.s("i_name")));
            return out.with("i_list_area", areas);
        });
        e.special.put("SetServiceAdd", c -> M.of("i_intr", db.text("recharge")));
        e.special.put("SetServiceMoneyOutPre", c -> {
            M s = c.store();
            return M.of("i_list_bank", db.ref("banks"), "i_card_bank", s.s("i_card_bank"), "i_card_number", s.s("i_card_number"),
                    "i_card_name", s.s("i_card_name"), "i_intr", db.text("withdraw"), "i_money", Db.fmt(Db.num(s.s("i_money"))));
        });
        // payments: a prepay order per call, unpaid until markPaid
        e.special.put("SetServiceVipPre", c -> {
            M s = c.store();
            boolean vip = active(s, "i_vip", "i_vip_end");
            // the certification held: the plan of the store's last paid certification, and until when
            String plan = "认证门店";
            for (M pay : db.pays.values())
                if (pay.is("_kind", "store_vip") && pay.is("_store", s.s("id")) && pay.is("_paid", "1")) plan = db.refName("store_vip_plans", pay.s("_plan"));
            return M.of("i_list", db.ref("store_vip_plans"), "i_vip", vip ? plan : "", "i_step", vip ? "有效期至" + s.s("i_vip_end") : "",
                    "i_vip_end", s.s("i_vip_end"));
        });
        e.special.put("SetServiceVipBuyApp", c -> {
            M plan = plan(db, "store_vip_plans", c.p("id"));
            return prepay(c, "store_vip", plan.s("i_money"), M.of("_store", c.store().s("id"), "_months", plan.s("i_month")));
        });
        e.special.put("SetServiceMoneyAppBuy", c -> {
            if (Db.num(c.p("i_money")) <= 0) throw Ctx.err("请输入充值金额");
            // a store's own manager who is no store's member tops up the store's service-fee account
            M own = c.user().s("_base").isEmpty() ? db.store(c.user()) : null;
            if (own != null) return prepay(c, "store_topup", Db.fmt(Db.num(c.p("i_money"))), M.of("_store", own.s("id")));
            if (c.user().s("_base").isEmpty()) throw Ctx.err("您还不是任何门店的会员，无法充值");
            return prepay(c, "topup", Db.fmt(Db.num(c.p("i_money"))), M.of("_store", c.user().s("_base")));
        });
        e.special.put("ListCardBuyApp", c -> {
            M plan = plan(db, "card_plans", c.p("id"));
            int num = Math.max(1, (int) Db.num(c.p("i_num")));
            return prepay(c, "cards", Db.fmt(Db.num(plan.s("i_price")) * num), M.of("_store", c.store().s("id"), "_months", plan.s("i_month"), "_num", String.valueOf(num)));
        });
        // withdrawing from the store's service-fee account to its bank card
        e.special.put("SetServiceMoneyOut", c -> {
            M s = c.store();
            double m = Db.num(c.p("i_money"));
            if (m <= 0 || m > Db.num(s.s("i_money"))) throw Ctx.err("提现金额超出可提现余额");
            s.with("i_money", Db.fmt(Db.num(s.s("i_money")) - m), "i_card_bank", db.refName("banks", c.p("i_card_bank_id")), "i_card_number", c.p("i_card_number"));
            db.insert("StoreWithdraw", c.scope('s'), M.of("i_sn", db.sn(), "i_money", Db.fmt(m), "i_status", "1", "i_otime", Db.now()));
            storeMoney(db, s, "4", "-" + Db.fmt(m), "提现");
            return new M();
        });
        // opening a service for a member, paid from the store's service-fee balance
        e.special.put("ListMemberServiceAddPre", c -> M.of("i_list", db.ref("open_class_prices"), "i_money", Db.fmt(Db.num(c.store().s("i_money")))));
        e.special.put("ListMemberServiceAdd", c -> {
            M u = db.users.get(c.p("id")), s = c.store();
            if (u == null) throw Ctx.err("会员不存在");
            M price = plan(db, "open_class_prices", c.p("i_service"));
            if (Db.num(s.s("i_money")) < Db.num(price.s("i_price_store"))) throw Ctx.err("服务费余额不足，请先充值");
            s.put("i_money", Db.fmt(Db.num(s.s("i_money")) - Db.num(price.s("i_price_store"))));
            extend(u, "i_user_vip", "i_user_vip_end", (int) Db.num(price.s("i_month")));
            member(db, s, u).with("i_class", "1", "i_service_name", price.s("i_name"), "i_relation", c.p("i_relation"), "i_relation_name", c.p("i_name"), "i_relation_tel", c.p("i_tel"));
            storeMoney(db, s, "2", "-" + price.s("i_price_store"), "开通服务");
            return new M();
        });
        e.special.put("store_open_class_search", c -> {
            M u = db.users.get(c.p("i_user_act"));
            if (u == null) throw Ctx.err("未找到该会员ID");
            return M.of("i_need_sex", db.text("need_sex"), "i_need_city", db.text("need_city"), "i_need_tel_code", db.text("need_tel_code"),
                    "i_name", u.s("i_name"), "i_tel", u.s("i_tel"), "i_face", u.s("i_face"), "i_vip", active(u, "i_user_vip", "i_user_vip_end") ? "1" : "0",
                    "i_list_price", db.ref("open_class_prices"), "i_list_city", db.ref("cities"), "i_city", u.s("i_city"));
        });
        e.special.put("store_open_class_apply", c -> {
            M u = db.users.get(c.p("i_user_act"));
            if (u == null) throw Ctx.err("未找到该会员ID");
            M price = plan(db, "open_class_prices", c.p("id"));
            if (db.text("need_tel_code").equals("1")) Auth.checkSms(c, Auth.tel(c));
            String scope = c.scope('s');
            M oc = db.insert("OpenClass", scope, M.of("i_user", u.s("id"), "i_contact_name", c.p("i_name"), "i_tel", c.p("i_tel"), "i_city", c.p("i_city"),
                    "i_sex", c.p("i_sex"), "i_birthday", c.p("i_birthday"), "i_money", price.s("i_price_store"), "i_name", price.s("i_name"), "i_name_open", c.user().s("i_name"),
                    "_months", price.s("i_month"), "i_pay", "0"));
            return prepay(c, "open_class", oc.s("i_money"), M.of("_store", c.store().s("id"), "_ref", oc.s("id")));
        });
        e.special.put("store_open_class_pay", c -> {
            M oc = db.find("OpenClass", c.scope('s'), "id", c.p("id"));
            if (oc == null) throw Ctx.err("记录不存在或已删除");
            if (oc.is("i_pay", "1")) throw Ctx.err("该课程已支付开通");
            // the course's new payment order replaces the one still pending, so the course is paid once
            db.pays.values().removeIf(p -> p.is("_kind", "open_class") && p.is("_ref", oc.s("id")) && p.is("_paid", "0"));
            return prepay(c, "open_class", oc.s("i_money"), M.of("_store", c.store().s("id"), "_ref", oc.s("id")));
        });
        // staff: an invitation goes to the user's inbox; accepting it (MemberMessageAct) joins the store
        e.special.put("SetPersonActPreSearch", c -> {
            M u = db.users.get(c.p("i_user_act"));
            if (u == null) throw Ctx.err("未找到该用户ID");
            return M.of("i_face", u.s("i_face"), "i_name", u.s("i_name"));
        });
        e.special.put("SetPersonAdd", Shop::addPerson);
        e.special.put("SetPersonDel", c -> {
            M p = e.find(e.route("SetPersonActPre"), c);
            M u = db.users.get(p.s("i_user"));
            if (c.store().is("_owner", p.s("i_user"))) throw Ctx.err("不能删除店主");
            if (u != null && u.is("_store", c.store().s("id"))) u.put("_store", "");
            db.table("Person").remove(p);
            return new M();
        });
        // members of the store
        e.special.put("AdminScare", Shop::scan);
        e.special.put("ListMemberAgentPre", c -> {
            M m = e.find(e.route("ListMemberVipPre"), c);
            List<M> list = new ArrayList<>(List.of(M.of("id", "0", "i_name", "非分销商")));
            list.addAll(Views.names(db.rows("AgentGroup", c.scope('s')), "i_name"));
            return M.of("i_list", list, "i_agent", m.s("i_agent").isEmpty() ? "0" : m.s("i_agent"));
        });
        e.special.put("ListMemberInfo", c -> {
            M v = e.view("Member", c, e.find(e.route("ListMemberModPre"), c));
            int tickets = 0;
            for (M t : db.rows("MemberTicket", c.scope('s'))) if (t.is("i_user", v.s("id")) && e.view("MemberTicket", c, t).is("_ttab", "1")) tickets++;
            return v.with("i_num_message", String.valueOf(Views.count(db, "MemberMessage", c.scope('s'), "i_user", v.s("id"))),
                    "i_num_ticket", String.valueOf(tickets), "i_money", Db.fmt(Db.num(v.s("i_money"))), "i_score", Db.fmt(Db.num(v.s("i_score"))));
        });
        e.special.put("ListMemberMoneyAct", c -> ledger(c, "MemberMoney", "i_money"));
        e.special.put("ListMemberScoreAct", c -> ledger(c, "MemberScore", "i_score"));
        // agents, as the store sees them
        e.special.put("StoreAgentMember", c -> {
            M out = e.run(e.route("StoreAgentMember"), c);
            List<M> groups = db.rows("AgentGroup", c.scope('s'));
            for (int k = 1; k <= 3; k++) out.with("i_agent_" + k, k <= groups.size() ? "1" : "0",
                    "i_agent_" + k + "_name", k <= groups.size() ? groups.get(k - 1).s("i_name") : "");
            return out;
        });
        e.special.put("StoreAgentMemberApplyDel", c -> { e.find(e.route("ListMemberModPre"), c).put("i_agent_apply", "0"); return new M(); });
        e.special.put("StoreAgentMoneyOutPassYes", c -> withdrawStep(c, "1"));
        e.special.put("StoreAgentMoneyOutPassNo", c -> withdrawStep(c, "4"));
        Goods.register(e);
        Checks.register(e);
        Members.register(e);
    }

    static boolean active(M m, String flag, String end) {
        LocalDate d = Db.date(m.s(end));
        return m.is(flag, "1") && d != null && !d.isBefore(LocalDate.now());
    }

    static M plan(Db db, String list, String id) {
        M p = db.refItem(list, id);
        if (p == null) throw Ctx.err("请选择要购买的项目");
        return p;
    }

    /** A new WeChat Pay order, unpaid; the reply carries what PayReq needs. */
    static M prepay(Ctx c, String kind, String money, M fields) {
        // WeChat Pay issues prepay ids from its own order API, but here the id is "wx" plus a
        // local token and the nonce is another local token. No order exists on WeChat's side, so a
        // client that hands this reply to the WeChat SDK cannot complete a real payment.
        String prepayId = "wx" + c.db.token(), nonce = c.db.token(), time = String.valueOf(System.currentTimeMillis() / 1000);
        M pay = fields.with("_kind", kind, "_user", c.user().s("id"), "_paid", "0", "i_money", money, "i_otime", Db.now());
        for (String k : new String[] {"i_name", "i_tel", "i_city", "i_sex", "i_birthday"}) if (c.has(k)) pay.put(k, c.p(k));
        if (c.has("id")) pay.put("_plan", c.p("id"));
        // The payment exists only in db.pays under its prepay id, with _paid "0". In this file,
        // only markPaid sets _paid to "1".
        c.db.pays.put(prepayId, pay);
        // Both ids are fixed strings, whereas WeChat Pay expects the app's registered AppID and
        // the merchant's own partner id.
        String appId = "YOUR_WECHAT_APP_ID", partner = "1900000109";
        // WeChat Pay's version-2 signature appends "&key=" and the merchant API key to the sorted
        // fields before the MD5. This one hashes the sorted fields alone, so WeChat would not
        // accept it.
        String sign = Db.md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner + "&prepayid=" + prepayId + "&timestamp=" + time).toUpperCase();
        return M.of("appId", appId, "partnerId", partner, "prepayId", prepayId, "nonceStr", nonce, "timeStamp", time, "sign", sign, "packageValue", "Sign=WXPay");
    }

    /** The test hook: marks the latest pending payment of the user with this phone number paid and applies what it buys. */
    static int markPaid(Db db, String tel) {
        // A test calls this with a phone number in place of WeChat Pay's payment notification. The
        // pending payment of that user found last while walking db.pays is marked paid and its
        // effect is applied at once; no payment or user gives 0.
        M u = db.userByTel(tel), pay = null;
        for (M p : db.pays.values()) if (u != null && p.is("_user", u.s("id")) && p.is("_paid", "0")) pay = p;
        if (pay == null) return 0;
        pay.put("_paid", "1");
        M store = db.stores.get(pay.s("_store"));
        switch (pay.s("_kind")) {
            case "store_vip" -> {
                extend(store, "i_vip", "i_vip_end", (int) Db.num(pay.s("_months")));
                storeMoney(db, store, "2", "-" + pay.s("i_money"), "门店认证");
            }
            case "user_vip" -> {
                extend(u, "i_user_vip", "i_user_vip_end", (int) Db.num(db.refItem("user_vip_plans", pay.s("_plan")).s("i_month")));
                for (String k : new String[] {"i_city", "i_sex", "i_birthday"}) if (!pay.s(k).isEmpty()) u.put(k, pay.s(k));
            }
            case "topup" -> {
                M m = member(db, store, u);
                m.put("i_money", Db.fmt(Db.num(m.s("i_money")) + Db.num(pay.s("i_money"))));
                db.insert("MemberMoney", "s" + store.s("id"), M.of("i_sn", db.sn(), "i_name", "微信充值", "i_sort", "1", "i_value", pay.s("i_money"),
                        "i_user", u.s("id"), "i_intr", "", "i_admin_name", u.s("i_name")));
                storeMoney(db, store, "1", pay.s("i_money"), "会员充值");
            }
            case "open_class" -> {
                M oc = db.find("OpenClass", "s" + store.s("id"), "id", pay.s("_ref"));
                M target = db.users.get(oc.s("i_user"));
                oc.with("i_pay", "1", "i_pay_otime", Db.now());
                extend(target, "i_user_vip", "i_user_vip_end", (int) Db.num(oc.s("_months")));
                member(db, store, target).with("i_class", "1", "i_service_name", oc.s("i_name"), "i_relation_tel", oc.s("i_tel"));
                storeMoney(db, store, "2", "-" + oc.s("i_money"), "开通课程");
            }
            case "store_topup" -> storeMoney(db, store, "1", pay.s("i_money"), "服务费充值");
            case "cards" -> {
                for (int i = 0; i < Db.num(pay.s("_num")); i++) db.insert("StoreCard", "s" + store.s("id"), M.of("i_code", db.token().substring(0, 12), "i_month", pay.s("_months"), "i_user", "0"));
                storeMoney(db, store, "2", "-" + pay.s("i_money"), "购买激活卡");
            }
            default -> { }
        }
        return 1;
    }

    /** Sets a 0/1 gate and pushes its end date on by some months (from today when it had run out). */
    static void extend(M m, String flag, String end, int months) {
        LocalDate from = active(m, flag, end) ? Db.date(m.s(end)) : LocalDate.now();
        m.with(flag, "1", end, from.plusMonths(Math.max(1, months)).toString());
    }

    static void storeMoney(Db db, M store, String sort, String value, String intr) {
        db.insert("StoreMoney", "s" + store.s("id"), M.of("i_sn", db.sn(), "i_sort", sort, "i_value", value, "i_intr", intr));
        if (sort.equals("1")) store.put("i_money", Db.fmt(Db.num(store.s("i_money")) + Db.num(value)));
    }

    /** The user's member record in the store, made on first contact (the first store becomes the user's base store). */
    static M member(Db db, M store, M u) {
        String scope = "s" + store.s("id");
        M m = db.find("Member", scope, "id", u.s("id"));
        if (m == null) {
            m = db.insert("Member", scope, M.of("i_user", u.s("id"), "i_vip", "0", "i_agent", "0", "i_money", "0", "i_score", "0", "i_remark", ""));
            m.put("id", u.s("id"));
        }
        if (u.s("_base").isEmpty()) u.put("_base", store.s("id"));
        return m;
    }

    /** Records from outside the app (the test hook): orders, reviews and sign-ups get their serials, members their user. */
    static M external(Db db, String scope, String res, M fields) {
        M store = db.stores.get(scope.substring(1));
        if (res.equals("Member")) {
            M u = db.userByTel(fields.s("i_tel"));
            if (u == null) throw new IllegalArgumentException("no user " + fields.s("i_tel"));
            fields.remove("i_tel");
            M m = member(db, store, u);
            m.putAll(fields);
            return m;
        }
        M f = M.of("i_sn", db.sn()).with("i_step", "2", "i_type", "1", "i_status", "1");
        f.putAll(fields);
        return db.insert(res, scope, f);
    }

    static M createStore(Ctx c) {
        M u = c.user();
        if (c.db.store(u) != null) throw Ctx.err("您已经创建了门店");
        if (c.p("i_name").isEmpty()) throw Ctx.err("请输入门店名称");
        String id = c.db.next();
        M s = M.of("id", id, "_owner", u.s("id"), "i_vip", "0", "i_vip_end", "", "i_money", "0", "i_weixin_app_status", "1",
                "i_mini_verdify", "0", "i_live_video", "0", "i_WXAPP_AppID", "wx" + c.db.token().substring(0, 16), "i_otime", Db.now());
        for (String k : new String[] {"i_name", "i_name_simple", "i_sort", "i_area", "i_tel_show", "i_face", "i_address", "i_address_x", "i_address_y", "i_address_xy_area"})
            if (c.has(k)) s.put(k, c.p(k));
        c.db.stores.put(id, s);
        u.put("_store", id);
        c.db.insert("Person", "s" + id, M.of("i_user", u.s("id"), "i_type", "1", "i_store_manage", "1", "i_role", "", "i_status", "1"));
        return new M();
    }

    static M storeIndex(Ctx c) {
        Db db = c.db;
        M out = M.of("i_android_code", db.androidCode, "i_android_must", db.androidMust, "i_android_url", db.androidUrl, "i_android_intr", db.androidIntr,
                "i_video_broad_intr", db.text("video_broad_intr"), "i_live_intr", db.text("live_intr"));
        M s = db.store(c.user());
        if (s == null) return out.with("i_store", "1", "i_vip", "0", "i_store_step_value", "100", "i_weixin_app_status", "0");
        String scope = "s" + s.s("id");
        LocalDate today = LocalDate.now(), week = today.minusDays(7), month = today.minusMonths(1);
        double mw = 0, mm = 0, ma = 0, agent = 0;
        int o11 = 0, o22 = 0, o0 = 0;
        for (M o : db.rows("Order", scope)) {
            String step = o.s("i_step");
            LocalDate t = Db.date(o.s("i_otime"));
            double pay = step.equals("1") || step.equals("5") || step.equals("10") ? 0 : Db.num(o.s("i_money_pay"));
            ma += pay;
            if (t != null && !t.isBefore(week)) mw += pay;
            if (t != null && !t.isBefore(month)) mm += pay;
            if (step.equals("2")) o11++;
            if (step.equals("6") || step.equals("7") || step.equals("8")) o22++;
            o0++;
        }
        int uw = 0, um = 0, agents = 0;
        List<M> members = db.rows("Member", scope);
        for (M m : members) {
            LocalDate t = Db.date(m.s("i_otime"));
            if (t != null && !t.isBefore(week)) uw++;
            if (t != null && !t.isBefore(month)) um++;
            if (!m.s("i_agent").isEmpty() && !m.is("i_agent", "0")) agents++;
        }
        for (M r : db.rows("AgentIncome", scope)) if (!r.is("i_status", "3")) agent += Db.num(r.s("i_money"));
        boolean vip = active(s, "i_vip", "i_vip_end");
        String st = s.s("i_weixin_app_status");
        return out.with("i_store", "0", "i_store_sn", s.s("id"), "i_store_name", s.s("i_name"), "i_store_face", s.s("i_face"),
                "i_store_step", vip ? "认证门店" : "未认证", "i_store_step_value", vip ? "1" : "100", "i_vip", vip ? "1" : "0", "i_vip_end", s.s("i_vip_end"),
                "i_money_user_week", Db.fmt(mw), "i_money_user_month", Db.fmt(mm), "i_money_user", Db.fmt(ma),
                "i_user_num_week", String.valueOf(uw), "i_user_num_month", String.valueOf(um), "i_user_num", String.valueOf(members.size()),
                "i_money_agent", Db.fmt(agent), "i_agent_member", String.valueOf(agents),
                "i_order_num_11", String.valueOf(o11), "i_order_num_22", String.valueOf(o22), "i_order_num_0", String.valueOf(o0),
                "i_live_video", s.s("i_live_video"), "i_weixin_app_status", st,
                "i_weixin_app_msg", Views.label(st, "小程序尚未创建", "", "小程序已授权，可提交审核", "小程序审核中", "审核已通过，可以发布", "小程序已发布"));
    }

    /** Store statistics over today (i_sort 0), yesterday (1), the last 7 days (7) or the last 30 days (30, and anything else). */
    static M storeData(Ctx c) {
        Db db = c.db;
        String scope = c.scope('s'), sort = c.p("i_sort");
        LocalDate from = LocalDate.now().minusDays(sort.equals("0") ? 0 : sort.equals("1") ? 1 : sort.equals("7") ? 7 : 30);
        LocalDate to = sort.equals("1") ? from : LocalDate.now();
        double money = 0;
        int orders = 0, back = 0, users = 0, cls = 0;
        java.util.Map<String, double[]> byUser = new java.util.HashMap<>(), byProduct = new java.util.HashMap<>();
        for (M o : db.rows("Order", scope)) {
            LocalDate t = Db.date(o.s("i_otime"));
            if (t == null || t.isBefore(from) || t.isAfter(to)) continue;
            orders++;
            if (o.s("i_step").matches("[6-9]|10")) back++;
            money += Db.num(o.s("i_money_pay"));
            byUser.computeIfAbsent(o.s("i_user"), k -> new double[2])[0] += Db.num(o.s("i_money_pay"));
            byUser.get(o.s("i_user"))[1]++;
            if (!o.s("i_product").isEmpty()) byProduct.computeIfAbsent(o.s("i_product"), k -> new double[2])[1]++;
        }
        for (M m : db.rows("Member", scope)) {
            LocalDate t = Db.date(m.s("i_otime"));
            if (t != null && !t.isBefore(from) && !t.isAfter(to)) users++;
            if (m.is("i_class", "1")) cls++;
        }
        List<M> topUsers = new ArrayList<>(), topProducts = new ArrayList<>();
        byUser.entrySet().stream().sorted(Comparator.comparingDouble(x -> -x.getValue()[0])).limit(10).forEach(x -> {
            M u = Views.user(db, x.getKey());
            topUsers.add(M.of("id", x.getKey(), "i_name", u.s("i_name"), "i_pic", u.s("i_face"), "i_intr_1", "消费" + Db.fmt(x.getValue()[0]) + "元",
                    "i_intr_2", Db.fmt(x.getValue()[1]) + "单"));
        });
        byProduct.entrySet().stream().sorted(Comparator.comparingDouble(x -> -x.getValue()[1])).limit(10).forEach(x -> {
            M p = db.find("Product", scope, "id", x.getKey());
            if (p != null) topProducts.add(M.of("id", p.s("id"), "i_name", p.s("i_name"), "i_pic", Views.first(p.s("i_pic")),
                    "i_intr_1", "销量" + Db.fmt(x.getValue()[1]), "i_intr_2", "", "i_store_wxapp", c.store().s("i_WXAPP_AppID")));
        });
        return M.of("i_num_money", Db.fmt(money), "i_num_user", String.valueOf(users), "i_num_user_class", String.valueOf(cls),
                "i_num_order", String.valueOf(orders), "i_num_hits", String.valueOf((int) Db.num(c.store().s("i_hits"))), "i_num_order_re", String.valueOf(back),
                "i_list_user", topUsers, "i_list_product", topProducts);
    }

    static M addPerson(Ctx c) {
        M u = c.db.users.get(c.p("i_user_act"));
        if (u == null) throw Ctx.err("未找到该用户ID");
        String scope = c.scope('s');
        if (c.db.find("Person", scope, "i_user", u.s("id")) != null) throw Ctx.err("该用户已是门店员工");
        M p = c.db.insert("Person", scope, M.of("i_user", u.s("id"), "i_type", c.p("i_type"), "i_store_manage", c.p("i_store_manage"),
                "i_role", c.p("i_role"), "i_status", "0"));
        c.db.insert("MemberMessage", scope, M.of("i_user", u.s("id"), "i_type", "4", "i_apply", "1", "i_read", "0", "i_person", p.s("id"),
                "i_content", c.store().s("i_name") + "邀请您成为门店" + c.db.refName("staff_types", c.p("i_type")), "i_url", "", "i_pic", c.store().s("i_face")));
        return new M();
    }

    /** A scanned code: "U<user id>" opens the member (joining the store), "T<coupon serial>" the coupon redemption. */
    static M scan(Ctx c) {
        String code = c.p("i_code");
        M store = c.store();
        if (code.startsWith("U") && c.db.users.containsKey(code.substring(1))) {
            member(c.db, store, c.db.users.get(code.substring(1)));
            return M.of("i_type", "i_user", "i_act", code.substring(1));
        }
        M t = code.startsWith("T") ? c.db.find("MemberTicket", c.scope('s'), "i_sn", code.substring(1)) : null;
        if (t != null) return M.of("i_type", "i_ticket", "i_act", t.s("id"), "i_used_sn", t.s("i_sn"));
        throw Ctx.err("无法识别的二维码");
    }

    /** Adds to or takes from a member's balance or points, with its ledger line. */
    static M ledger(Ctx c, String res, String field) {
        M m = c.db.find("Member", c.scope('s'), "id", c.p("i_user"));
        if (m == null) throw Ctx.err("会员不存在");
        double v = Db.num(c.p("i_value")), have = Db.num(m.s(field));
        if (v <= 0) throw Ctx.err("请输入正确的数值");
        if (c.p("i_sort").equals("2") && v > have) throw Ctx.err(field.equals("i_money") ? "会员余额不足" : "会员积分不足");
        m.put(field, Db.fmt(c.p("i_sort").equals("2") ? have - v : have + v));
        c.db.insert(res, c.scope('s'), M.of("i_sn", c.db.sn(), "i_name", c.p("i_name"), "i_sort", c.p("i_sort").equals("2") ? "2" : "1",
                "i_value", c.p("i_value"), "i_user", c.p("i_user"), "i_intr", c.p("i_intr"), "i_admin_name", c.user().s("i_name")));
        return new M();
    }

    /** The store passes (1) or refuses (4, with the reason) a pending agent withdrawal; a refusal gives the money back. */
    static M withdrawStep(Ctx c, String to) {
        M w = c.db.find("AgentWithdraw", c.scope('s'), "i_sn", c.p("i_sn"));
        if (w == null) throw Ctx.err("记录不存在或已删除");
        if (!w.is("i_sort", "0")) throw Ctx.err("该提现申请已处理");
        w.with("i_sort", to, "i_return_reason", c.p("i_return_reason"), "i_pass_otime", Db.now());
        return new M();
    }
}
