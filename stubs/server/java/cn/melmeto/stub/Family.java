package cn.melmeto.stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Special handlers of the stand-in backend for the family (consumer) side: the user centre, the month-by-month classes of the
 * baby's age with measures, tests and the month service, class study, the parent subscription (unpaid
 * until a test marks it paid; activation codes refused), the discover feed, the inbox and the user's
 * side of distribution (application, real name, wallet, withdrawals).
 */
final class Family {
    private Family() {}

    static void register(Engine e) {
        Db db = e.db;
        e.special.put("User_Index_New", c -> userIndex(e, c));
        e.special.put("UserClassList", c -> classList(e, c));
        e.special.put("UserClassListView", c -> monthView(e, c, c.user(), (int) Db.num(c.p("i_month"))));
        e.special.put("TeacherSetServiceModPreDetail", c -> {
            M cm = e.find(e.route("TeacherSetServiceModPre"), c);
            M parent = db.users.get(cm.s("_o").substring(1));
            M out = monthView(e, c, parent, (int) Db.num(cm.s("i_month")));
            return out.with("i_month", cm.s("i_month"), "i_user", parent.s("id"), "i_user_name", parent.s("i_name"), "i_user_face", parent.s("i_face"),
                    "i_user_age", Db.age(parent.s("i_birthday")));
        });
        e.special.put("ClassMemberSet", c -> {
            M u = c.user();
            if (!Shop.active(u, "i_user_vip", "i_user_vip_end")) throw Ctx.err("请先订阅育儿服务");
            if (c.p("i_parent_name").isEmpty() || c.p("i_parent_tel").isEmpty()) throw Ctx.err("请填写家长姓名和联系电话");
            M cm = classMember(db, u, c.p("i_month"), true);
            if (cm.s("i_person").isEmpty()) cm.put("i_person", teacherFor(db, u));
            cm.with("i_parent_name", c.p("i_parent_name"), "i_parent_tel", c.p("i_parent_tel"), "i_status", "2");
            return new M();
        });
        // class study
        e.special.put("ClassListTeacherViewStudy", c -> study(e, c));
        e.special.put("ClassListTeacherViewStudyComplete", c -> {
            if (!Shop.active(c.user(), "i_user_vip", "i_user_vip_end")) throw Ctx.err(db.text("vip_mask_msg"));
            return e.run(e.route("ClassListTeacherViewStudyComplete"), c);
        });
        e.special.put("ClassListTeacherViewStudyGood", c -> {
            M v = db.find("ClassVote", c.scope('u'), "i_class", c.p("id"));
            if (v == null) v = db.insert("ClassVote", c.scope('u'), M.of("i_class", c.p("id")));
            v.put("i_type", c.p("i_type").equals("1") ? "1" : "0");
            return M.of("i_num", String.valueOf(votes(db, c.p("id"), v.s("i_type"))));
        });
        e.special.put("QRCodeClass", c -> M.of("i_pic", c.base + "/media.example/qr/C" + c.p("id") + ".png"));
        // measures and tests
        e.special.put("MemberMeasure", c -> {
            M one = db.find("Measure", null, "id", c.p("id"));
            if (one == null) throw Ctx.err("记录不存在或已删除");
            M owner = db.users.get(one.s("_o").substring(1));
            M store = db.store(c.user());
            if (owner != c.user() && (store == null || db.find("Member", "s" + store.s("id"), "id", owner.s("id")) == null)) throw Ctx.err("记录不存在或已删除");
            List<M> out = new ArrayList<>();
            for (M m : db.rows("Measure", one.s("_o"))) {
                if (!m.is("i_status", "1")) continue;
                LocalDate b = Db.date(owner.s("i_birthday")), d = Db.date(m.s("i_date"));
                long days = b == null || d == null ? 0 : java.time.temporal.ChronoUnit.DAYS.between(b, d);
                out.add(m.copy().with("i_value_height", m.s("i_height") + "cm", "i_value_weight", m.s("i_weight") + "kg", "i_age", m.s("i_month") + "个月",
                        "i_day", String.valueOf(days), "i_content", "第" + m.s("i_month") + "月龄测量：身高" + m.s("i_height") + "cm，体重" + m.s("i_weight") + "kg"));
            }
            return M.of("i_list", out);
        });
        e.special.put("MemberTextFirst", c -> nextQuestion(db, c, test(db, c, c.p("id"))));
        e.special.put("MemberTextApply", c -> {
            String[] k = c.p("id").split("_");
            M t = test(db, c, k[0]);
            if (k.length < 2 || db.refItem("test_asks", k[1]) == null) throw Ctx.err("题目不存在");
            t.put("_a_" + k[1], c.p("i_act").equals("1") ? "1" : "2");
            return nextQuestion(db, c, t);
        });
        e.special.put("MemberTestView", c -> {
            M t = test(db, c, c.p("id"));
            List<M> asks = new ArrayList<>();
            for (M q : db.ref("test_asks")) asks.add(M.of("id", q.s("id"), "i_content", q.s("i_content"), "i_sort_name", db.refName("test_dims", q.s("i_sort")),
                    "i_value", t.is("_a_" + q.s("id"), "1") ? "1" : "0"));
            M out = testScores(db, t).with("i_list_ask", asks, "i_otime", t.s("i_done_otime"), "i_age", t.s("i_month") + "个月");
            return out.with("i_content", "本次测评共" + asks.size() + "题，各能力得分见上方。");
        });
        // the parent subscription
        e.special.put("MemberPrice", c -> {
            M u = c.user();
            boolean vip = Shop.active(u, "i_user_vip", "i_user_vip_end");
            return M.of("i_user_vip", vip ? "1" : "0", "i_user_vip_end", u.s("i_user_vip_end"), "i_need_sex", db.text("need_sex"),
                    "i_need_city", db.text("need_city"), "i_need_tel_code", db.text("need_tel_code"), "i_name", u.s("i_name"), "i_tel", u.s("i_tel"),
                    "i_list", db.ref("user_vip_plans"), "i_list_city", db.ref("cities"), "i_city", u.s("i_city"));
        });
        e.special.put("Member_Buy_Class_App", c -> {
            M plan = Shop.plan(db, "user_vip_plans", c.p("id"));
            if (db.text("need_tel_code").equals("1")) Auth.checkSms(c, Auth.tel(c));
            return Shop.prepay(c, "user_vip", plan.s("i_price"), new M());
        });
        e.special.put("Member_Buy_Class_Code", c -> { throw Ctx.err("激活码无效或已被使用"); });
        // discover feed (news of all stores) and likes
        e.special.put("discover_list", c -> {
            M out = Engine.page(new M(), feed(e, c, null), c, "I_List");
            // nearby (i_type 2): the city is read off the located address "longitude|latitude|address"
            String[] at = c.p("i_area").split("\\|", 3);
            String city = at.length == 3 && at[2].contains("市") ? at[2].substring(0, at[2].indexOf("市") + 1).replaceAll("^.*省", "") : "";
            return out.with("i_list_ad", db.ref("list_ad"), "i_city", c.p("i_type").equals("2") ? city : c.user().s("i_city"));
        });
        e.special.put("discover_store", c -> {
            M s = db.stores.get(c.p("id"));
            if (s == null) throw Ctx.err("门店不存在");
            s.put("i_hits", String.valueOf((int) Db.num(s.s("i_hits")) + 1));
            return Engine.page(new M(), feed(e, c, s.s("id")), c, "I_List").with("i_store_base_data", M.of("i_store_tel", s.s("i_tel_show"),
                    "i_store_name", s.s("i_name"), "i_address", s.s("i_address"), "i_address_x", s.s("i_address_x"), "i_address_y", s.s("i_address_y"),
                    "i_store_wxapp", s.s("i_WXAPP_AppID"), "i_store_face", s.s("i_face")));
        });
        e.special.put("discover_view", c -> {
            M n = db.find("News", null, "id", c.p("id")), help = db.refItem("help_news", c.p("id"));
            // the platform's help articles (fixed ids the app opens) are kept as news of no store
            if (n == null && help != null) n = db.insert("News", "s0", help.copy());
            if (n == null || n.is("i_hidden", "1")) throw Ctx.err("内容不存在或已下架");
            n.put("i_hits", String.valueOf((int) Db.num(n.s("i_hits")) + 1));
            M v = news(e, c, n);
            // the action: a page "servicetel<number>" calls the number, another page opens the mini program, none shares
            String pg = v.s("i_page");
            boolean tel = pg.startsWith("servicetel");
            return v.with("i_act", pg.isEmpty() ? "i_share" : tel ? "i_tel" : "i_page", "i_act_name", tel ? "拨打电话" : "进入小程序",
                    "i_act_value", tel ? pg.substring(10) : pg, "i_wxapp_code", v.s("_wxapp"));
        });
        e.special.put("SetGood", c -> {
            M n = db.find("News", null, "id", c.p("id"));
            if (n == null) throw Ctx.err("内容不存在或已下架");
            M like = db.find("Like", c.scope('u'), "i_news", n.s("id"));
            if (like == null) db.insert("Like", c.scope('u'), M.of("i_news", n.s("id")));
            else db.table("Like").remove(like);
            return M.of("i_status", like == null ? "1" : "0", "i_num_good", String.valueOf(likes(db, n.s("id"))));
        });
        // inbox actions: read all, or answer an application (a staff invitation joins the store)
        e.special.put("MemberMessageAct", c -> {
            String me = c.user().s("id"), act = c.p("i_act");
            if (act.equals("i_apply_read_all")) {
                for (M m : db.table("MemberMessage")) if (m.is("i_user", me)) m.put("i_read", "1");
                return new M();
            }
            M m = e.find(e.route("MemberMessage"), c);
            if (!m.is("i_apply", "1")) throw Ctx.err("该申请已处理");
            m.with("i_read", "1", "i_apply", act.equals("i_apply_yes") ? "2" : act.equals("i_apply_no") ? "3" : "4");
            M p = m.s("i_person").isEmpty() ? null : db.find("Person", m.s("_o"), "id", m.s("i_person"));
            if (p != null && act.equals("i_apply_yes")) {
                p.put("i_status", "1");
                if (c.user().s("_store").isEmpty()) c.user().put("_store", m.s("_o").substring(1));
            } else if (p != null && act.equals("i_apply_no")) db.table("Person").remove(p);
            return new M();
        });
        // the user's side of distribution
        e.special.put("AgentApplyBase", c -> {
            M m = Shop.member(db, baseStore(c), c.user());
            if (!m.s("i_agent").isEmpty() && !m.is("i_agent", "0")) throw Ctx.err("您已经是分销商");
            m.with("i_agent_apply", "1", "i_agent_apply_intr", c.p("i_agent_apply_intr"), "i_agent_apply_otime", Db.now());
            return new M();
        });
        e.special.put("AgentMoneyBankTrueApply", c -> {
            if (c.p("i_name").isEmpty() || !c.p("i_card").matches("\\d{17}[\\dXx]")) throw Ctx.err("请输入真实姓名和正确的身份证号码");
            e.single(e.route("AgentMoneyBankTrueCheck"), c).with("i_name", c.p("i_name"), "i_card", c.p("i_card"), "i_status", "1");
            return new M();
        });
        e.special.put("AgentMoneyGetPre", c -> wallet(e, c));
        e.special.put("agent_money_out_weixin", c -> withdraw(e, c, false));
        e.special.put("AgentMoneyOutCard", c -> withdraw(e, c, true));
        e.special.put("MemberTeacherAddPre", c -> {
            String me = c.user().s("id");
            for (M p : db.table("Person")) if (p.is("i_user", me) && p.is("i_type", "4") && p.is("i_status", "1")) return M.of("i_status", "1", "i_msg", "您已经是老师");
            if (!db.rows("TeacherApply", c.scope('u')).isEmpty()) return M.of("i_status", "1", "i_msg", "您的申请已提交，请等待审核");
            return M.of("i_status", "0", "i_msg", "");
        });
    }

    static M baseStore(Ctx c) {
        M s = c.db.stores.get(c.user().s("_base"));
        if (s == null) throw Ctx.err("您还不是任何门店的会员");
        return s;
    }

    /** The accepted teacher (staff type 4) of the user's base store, or "". */
    static String teacherFor(Db db, M u) {
        for (M p : db.rows("Person", "s" + u.s("_base"))) if (p.is("i_type", "4") && p.is("i_status", "1")) return p.s("i_user");
        return "";
    }

    static M classMember(Db db, M u, String month, boolean create) {
        M cm = db.find("ClassMember", "u" + u.s("id"), "i_month", month);
        if (cm == null && create) {
            LocalDate[] r = range(u, (int) Db.num(month));
            cm = db.insert("ClassMember", "u" + u.s("id"), M.of("i_month", month, "i_status", "1", "i_person", "", "i_date_begin", r[0].toString(),
                    "i_date_end", r[1].toString(), "i_status_reply", "0"));
        }
        return cm;
    }

    /** The days of month m of the baby's age (from today when there is no birthday). */
    static LocalDate[] range(M u, int m) {
        LocalDate b = Db.date(u.s("i_birthday"));
        LocalDate from = b == null ? LocalDate.now().plusMonths(m - Math.max(0, Db.months(u.s("i_birthday")))) : b.plusMonths(m);
        return new LocalDate[] {from, from.plusMonths(1).minusDays(1)};
    }

    /** The reference content of a month of age (the last one for older babies). */
    static M monthRef(Db db, int m) {
        List<M> months = db.ref("months");
        for (M x : months) if (x.is("i_month", String.valueOf(m))) return x;
        return months.get(months.size() - 1);
    }

    /** The per-month record of a resource (Measure, Test) of a user, made on first view. */
    static M perMonth(Db db, M u, String res, int m) {
        M r = db.find(res, "u" + u.s("id"), "i_month", String.valueOf(m));
        if (r == null) {
            LocalDate[] d = range(u, m);
            r = db.insert(res, "u" + u.s("id"), M.of("i_month", String.valueOf(m), "i_status", "0", "i_height", "", "i_weight", "",
                    "i_date", Db.today(), "i_date_begin", d[0].toString(), "i_date_end", d[1].toString()));
        }
        return r;
    }

    static M testScores(Db db, M t) {
        M out = new M();
        for (M dim : db.ref("test_dims")) {
            int yes = 0, all = 0;
            for (M q : db.ref.l("test_asks")) if (q.is("i_sort", dim.s("id"))) { all++; if (t.is("_a_" + q.s("id"), "1")) yes++; }
            out.with("i_" + dim.s("id") + "_name", dim.s("i_name"), "i_" + dim.s("id") + "_value", String.valueOf(all == 0 ? 0 : 100 * yes / all));
        }
        return out;
    }

    static M test(Db db, Ctx c, String id) {
        M t = db.find("Test", c.scope('u'), "id", id);
        if (t == null) throw Ctx.err("测评不存在");
        return t;
    }

    /** The first question of the test not yet answered, or i_status 2 when all are answered. */
    static M nextQuestion(Db db, Ctx c, M t) {
        for (M q : db.ref.l("test_asks"))
            if (!t.containsKey("_a_" + q.s("id"))) return M.of("i_status", "1", "i_content", q.s("i_content"), "id", t.s("id") + "_" + q.s("id"), "i_sort", q.s("i_sort"));
        t.with("i_status", "1", "i_done_otime", Db.now());
        return M.of("i_status", "2", "i_content", "", "id", t.s("id"), "i_sort", "");
    }

    static int votes(Db db, String cls, String type) {
        int n = 0;
        for (M v : db.table("ClassVote")) if (v.is("i_class", cls) && v.is("i_type", type)) n++;
        return n;
    }

    static boolean studied(Db db, M u, String cls) {
        M s = db.find("ClassStudy", "u" + u.s("id"), "i_class", cls);
        return s != null && s.is("i_study", "1");
    }

    /** One month of the user's classes, tools and books, with the service, measure and test of that month. */
    static M monthView(Engine e, Ctx c, M u, int m) {
        Db db = e.db;
        M ref = monthRef(db, m);
        boolean vip = Shop.active(u, "i_user_vip", "i_user_vip_end");
        for (M group : ref.l("i_list_class"))
            for (M cls : group.l("i_list")) {
                boolean done = studied(db, u, cls.s("id"));
                int hits = 0;
                for (M s : db.table("ClassStudy")) if (s.is("i_class", cls.s("id"))) hits++;
                cls.with("i_step", done ? "1" : "0", "i_step_name", done ? "已学习" : "未学习", "i_study", done ? "1" : "0", "i_hits", String.valueOf(hits));
                cls.remove("i_tool");
                cls.remove("i_music");
            }
        M cm = classMember(db, u, String.valueOf(m), false);
        LocalDate[] r = range(u, m);
        M teacher = cm == null ? null : db.users.get(cm.s("i_person"));
        M tset = teacher == null ? null : db.find("Teacher", "u" + teacher.s("id"), "_single", "1");
        String st = cm == null ? "0" : cm.s("i_status");
        M measure = perMonth(db, u, "Measure", m), test = perMonth(db, u, "Test", m);
        double price = Double.MAX_VALUE;
        for (M p : db.ref.l("user_vip_plans")) price = Math.min(price, Db.num(p.s("i_price")));
        return M.of("i_list_class", ref.l("i_list_class"), "i_list_tool", ref.l("i_list_tool"), "i_list_book", ref.l("i_list_book"),
                "i_content_month", ref.s("i_content_month"), "i_content_tool", ref.s("i_content_tool"), "i_content_book", ref.s("i_content_book"),
                "i_status_name", st.equals("0") ? "未预约" : Views.label(st, "已预约", "服务中", "已完成", "已取消"), "i_age", Db.age(u.s("i_birthday")),
                "i_person_id", teacher == null ? "0" : teacher.s("id"), "i_person_name", teacher == null ? "" : tset != null && !tset.s("i_name").isEmpty() ? tset.s("i_name") : teacher.s("i_name"),
                "i_person_face", teacher == null ? "" : tset != null && !tset.s("i_face").isEmpty() ? tset.s("i_face") : teacher.s("i_face"),
                "i_person_intr", tset == null ? "" : tset.s("i_intr"), "i_person_store", teacher == null ? "" : teacher.s("_store"),
                "i_date_begin", cm == null ? r[0].toString() : cm.s("i_date_begin"), "i_date_end", cm == null ? r[1].toString() : cm.s("i_date_end"),
                "i_parent_name", cm == null ? "" : cm.s("i_parent_name"), "i_parent_tel", cm == null ? "" : cm.s("i_parent_tel"),
                "i_vip_price", Db.fmt(price), "i_user_vip", vip ? "1" : "0",
                "i_status_intr", st.equals("2") ? "本月服务进行中" : st.equals("3") ? "本月服务已完成" : st.equals("4") ? "本月服务已取消" : "留下联系方式，老师将为您提供本月服务",
                "i_status_cancel", st.equals("2") ? "1" : "0", "i_status_mod", st.matches("[012]") ? "1" : "0",
                "i_status_reply", st.equals("2") && cm.is("i_status_reply", "1") ? "1" : "0", "i_tel_view", st.equals("2") || st.equals("3") ? "100" : "0",
                "i_content_voice", cm == null ? "" : cm.s("i_content_voice"), "i_content_text", cm == null ? "" : cm.s("i_content_text"),
                "i_measure", M.of("id", measure.s("id"), "i_status", measure.s("i_status"), "i_height", measure.s("i_height"), "i_weight", measure.s("i_weight"),
                        "i_date", measure.s("i_date"), "i_content", ""),
                "i_test", testScores(db, test).with("id", test.s("id"), "i_status", test.s("i_status")));
    }

    /** Months 0-12 of the baby's age: 1 this month, 3 last month, 4 next month, 2 earlier, 0 locked. */
    static M classList(Engine e, Ctx c) {
        Db db = e.db;
        M u = c.user();
        int age = Math.max(0, Db.months(u.s("i_birthday")));
        List<M> rows = new ArrayList<>();
        for (M ref : db.ref.l("months")) {
            int m = (int) Db.num(ref.s("i_month"));
            String step = m == age ? "1" : m == age - 1 ? "3" : m == age + 1 ? "4" : m < age ? "2" : "0";
            M cm = classMember(db, u, String.valueOf(m), false);
            M teacher = cm == null ? null : db.users.get(cm.s("i_person"));
            M ms = db.find("Measure", c.scope('u'), "i_month", String.valueOf(m)), t = db.find("Test", c.scope('u'), "i_month", String.valueOf(m));
            int all = 0, done = 0;
            for (M g : ref.l("i_list_class")) for (M cls : g.l("i_list")) { all++; if (studied(db, u, cls.s("id"))) done++; }
            LocalDate[] r = range(u, m);
            rows.add(M.of("id", String.valueOf(m), "i_step", step, "i_month", String.valueOf(m),
                    "i_height", ms != null && ms.is("i_status", "1") ? ms.s("i_height") : "--", "i_weight", ms != null && ms.is("i_status", "1") ? ms.s("i_weight") : "--",
                    "i_test", t != null && t.is("i_status", "1") ? "已测评" : "未测评", "i_per", String.valueOf(all == 0 ? 0 : 100 * done / all),
                    "i_status_code", cm == null ? "0" : cm.s("i_status"), "i_person", teacher == null ? "0" : teacher.s("id"),
                    "i_person_name", teacher == null ? "暂无老师" : teacher.s("i_name"), "i_person_face", teacher == null ? "" : teacher.s("i_face"),
                    "i_date", r[0] + "至" + r[1], "i_status_name", cm == null ? "未预约" : Views.label(cm.s("i_status"), "已预约", "服务中", "已完成", "已取消")));
        }
        return M.of("i_list", rows, "i_list_ad", db.ref("list_ad"), "i_user_vip", Shop.active(u, "i_user_vip", "i_user_vip_end") ? "1" : "0",
                "i_user_vip_end", u.s("i_user_vip_end"), "i_android_code", db.androidCode, "i_android_intr", db.androidIntr, "i_android_url", db.androidUrl,
                "i_android_must", db.androidMust, "i_user_birthday", u.s("i_birthday"), "i_user_age", Db.age(u.s("i_birthday")), "i_user_sex", u.s("i_sex"),
                "i_user_name", u.s("i_name"), "i_user_face", u.s("i_face"), "i_user_store_manage", db.store(u) != null ? "1" : "0");
    }

    /** A class of the month lists with its study gate, votes and the questions asked on it (paged). */
    static M study(Engine e, Ctx c) {
        Db db = e.db;
        M cls = null;
        for (M month : db.ref.l("months")) for (M g : month.l("i_list_class")) for (M x : g.l("i_list")) if (x.is("id", c.p("id"))) cls = Db.deep(x);
        if (cls == null) throw Ctx.err("课程不存在");
        boolean vip = Shop.active(c.user(), "i_user_vip", "i_user_vip_end");
        List<M> replies = new ArrayList<>();
        for (M r : db.table("ClassReply")) {
            if (!r.is("i_class", cls.s("id"))) continue;
            M u = Views.user(db, r.s("_o").substring(1));
            replies.add(r.copy().with("i_user", u.s("id"), "i_name", u.s("i_name"), "i_face", u.s("i_face"), "i_user_reply", r.s("i_user_reply"),
                    "i_name_reply", "", "i_face_reply", "", "i_content_reply_text", r.s("i_content_reply_text"), "i_content_reply_pic", "", "i_content_reply_voice", ""));
        }
        java.util.Collections.reverse(replies);
        // 6: not subscribed (buy the service first), 4: no baby's birthday yet (set it first), 1: may watch
        boolean born = Db.date(c.user().s("i_birthday")) != null;
        String st = !vip ? "6" : !born ? "4" : "1";
        return Engine.page(new M(), replies, c, "I_List").with("i_study_status", st, "i_study_status_msg", !vip ? db.text("vip_mask_msg") : !born ? "请先设置宝宝生日" : "",
                "i_study_url", st.equals("1") ? cls.s("i_study_url") : "", "i_name", cls.s("i_name"), "i_pic", Views.pics(cls.s("i_pic")), "i_tool", cls.l("i_tool"),
                "i_music", cls.l("i_music"), "i_good_1", String.valueOf(votes(db, cls.s("id"), "1")), "i_good_0", String.valueOf(votes(db, cls.s("id"), "0")),
                "i_study", studied(db, c.user(), cls.s("id")) ? "1" : "0");
    }

    static int likes(Db db, String news) {
        int n = 0;
        for (M l : db.table("Like")) if (l.is("i_news", news)) n++;
        return n;
    }

    /** A news item as the feed shows it, with its store and the user's like. */
    static M news(Engine e, Ctx c, M n) {
        M v = e.view("News", c, n);
        M s = e.db.stores.getOrDefault(n.s("_o").substring(1), new M());
        return v.with("i_favorite", e.db.find("Like", c.scope('u'), "i_news", n.s("id")) != null ? "1" : "0", "i_num_hits", n.s("i_hits"),
                "i_num_good", String.valueOf(likes(e.db, n.s("id"))), "i_sort_name", n.is("i_sort", "1") ? "链接" : "图文", "i_store_id", s.s("id"),
                "i_store_name", s.s("i_name"), "i_store_face", s.s("i_face"), "_wxapp", s.s("i_WXAPP_AppID"));
    }

    /** Shown news of all stores (or one), newest first, filtered by keyword and, for type 2, the stores near the area. */
    static List<M> feed(Engine e, Ctx c, String store) {
        List<M> out = new ArrayList<>();
        String key = c.p("i_key"), area = c.p("i_area"), type = c.p("i_type");
        for (M n : e.db.table("News")) {
            M s = e.db.stores.get(n.s("_o").substring(1));
            if (n.is("i_hidden", "1") || s == null || store != null && !s.is("id", store)) continue;
            if (!key.isEmpty() && !(n.s("i_name") + n.s("i_intr")).contains(key)) continue;
            // nearby (type 2, area "longitude|latitude|address"; a store keeps i_address_x = latitude, i_address_y = longitude):
            // stores within about 50 km
            String[] at = area.split("\\|", 3);
            if (type.equals("2") && (at.length < 2 || Math.hypot(Db.num(s.s("i_address_y")) - Db.num(at[0]), Db.num(s.s("i_address_x")) - Db.num(at[1])) > 0.5)) continue;
            out.add(news(e, c, n));
        }
        java.util.Collections.reverse(out);
        return out;
    }

    /** The agent's money at the base store: settled income less withdrawals not refused, and income still pending. */
    static double[] balance(Db db, String scope, String user) {
        double got = 0, wait = 0, out = 0;
        for (M r : db.rows("AgentIncome", scope)) {
            if (!r.is("i_user", user)) continue;
            if (r.is("i_status", "2")) got += Db.num(r.s("i_money"));
            if (r.is("i_status", "1")) wait += Db.num(r.s("i_money"));
        }
        for (M w : db.rows("AgentWithdraw", scope)) if (w.is("i_user", user) && !w.is("i_sort", "4")) out += Db.num(w.s("i_money"));
        return new double[] {got, got - out, wait};
    }

    static M agentSet(Db db, M store) {
        M s = db.find("AgentSet", "s" + store.s("id"), "_single", "1");
        return s == null ? new M().with("i_agent_money_out_min", "10", "i_agent_money_out_max", "5000") : s;
    }

    static M wallet(Engine e, Ctx c) {
        M store = baseStore(c), set = agentSet(e.db, store);
        double[] b = balance(e.db, "s" + store.s("id"), c.user().s("id"));
        return M.of("i_intr_weixin", e.db.text("withdraw_weixin"), "i_money_min", set.s("i_agent_money_out_min"), "i_money_max", set.s("i_agent_money_out_max"),
                "i_money_fee", e.db.text("money_fee"), "i_money_have", Db.fmt(b[1]), "i_money_wait", Db.fmt(b[2]));
    }

    /** A withdrawal request to the base store, within its limits and the available money (to a card: needs the real name). */
    static M withdraw(Engine e, Ctx c, boolean card) {
        Db db = e.db;
        M store = baseStore(c), set = agentSet(db, store);
        double money = Db.num(c.p("i_money")), min = Db.num(set.s("i_agent_money_out_min")), max = Db.num(set.s("i_agent_money_out_max"));
        if (money <= 0) throw Ctx.err("请输入提现金额");
        if (money < min || max > 0 && money > max) throw Ctx.err("单笔提现金额需在" + Db.fmt(min) + "元至" + Db.fmt(max) + "元之间");
        if (money > balance(db, "s" + store.s("id"), c.user().s("id"))[1]) throw Ctx.err("可提现金额不足");
        if (card) {
            M real = db.find("AgentRealName", c.scope('u'), "_single", "1");
            if (real == null || !real.is("i_status", "1")) throw Ctx.err("请先完成实名认证");
            if (db.find("AgentBank", c.scope('u'), "id", c.p("i_card")) == null) throw Ctx.err("请选择银行卡");
        }
        db.insert("AgentWithdraw", "s" + store.s("id"), M.of("i_sn", db.sn(), "i_user", c.user().s("id"), "i_money", Db.fmt(money),
                "i_money_fee", Db.fmt(money * Db.num(db.text("money_fee")) / 100), "i_sort", "0", "i_card", c.p("i_card"), "i_way", card ? "card" : "weixin"));
        return new M();
    }

    static M userIndex(Engine e, Ctx c) {
        Db db = e.db;
        M u = c.user(), own = db.store(u), base = db.stores.get(u.s("_base"));
        String me = u.s("id");
        boolean teacher = false;
        for (M p : db.table("Person")) if (p.is("i_user", me) && p.is("i_type", "4") && p.is("i_status", "1")) teacher = true;
        int[] served = new int[5];
        for (M cm : db.table("ClassMember")) if (cm.is("i_person", me)) served[Math.min(4, (int) Db.num(cm.s("i_status")))]++;
        M member = base == null ? null : db.find("Member", "s" + base.s("id"), "id", me);
        boolean agent = member != null && !member.s("i_agent").isEmpty() && !member.is("i_agent", "0");
        double[] b = base == null ? new double[3] : balance(db, "s" + base.s("id"), me);
        int team = 0, classes = 0, tests = 0;
        for (M m : db.table("Member")) if (m.is("i_parent", me)) team++;
        for (M s : db.rows("ClassStudy", c.scope('u'))) if (s.is("i_study", "1")) classes++;
        for (M t : db.rows("Test", c.scope('u'))) if (t.is("i_status", "1")) tests++;
        // the teacher's commission: settled income of every store, from the income records its panel lists
        double income = 0;
        for (M r : db.table("AgentIncome")) if (r.is("i_user", me) && r.is("i_status", "2")) income += Db.num(r.s("i_money"));
        M group = agent ? db.find("AgentGroup", "s" + base.s("id"), "id", member.s("i_agent")) : null;
        M money = base == null ? null : db.find("UserMoneySet", "s" + base.s("id"), "_single", "1");
        return M.of("i_user_vip", Shop.active(u, "i_user_vip", "i_user_vip_end") ? "1" : "0", "i_user_vip_end", u.s("i_user_vip_end"),
                "i_user_base_store", own == null ? "0" : Shop.active(own, "i_vip", "i_vip_end") ? "1" : "2",
                "i_user_base_store_code", own == null ? "" : own.s("i_WXAPP_AppID"), "i_user_base_store_value", own == null ? "" : own.s("i_name"),
                "i_teacher_main", M.of("i_status", teacher ? "1" : "0", "i_num_2", String.valueOf(served[2]), "i_num_3", String.valueOf(served[3]),
                        "i_num_4", String.valueOf(served[4]), "i_money", Db.fmt(income)),
                "i_user_money_add", money != null && money.is("i_user_money", "1") ? "1" : "0",
                "i_user_base_class", String.valueOf(classes), "i_user_base_medal", String.valueOf(tests),
                "i_user_base_score", member == null ? "0" : Db.fmt(Db.num(member.s("i_score"))),
                "i_agent_main", M.of("i_step", agent ? "1" : "0", "i_num_member", String.valueOf(team), "i_money_get", Db.fmt(b[0]),
                        "i_money_have", Db.fmt(b[1]), "i_name", group == null ? "" : group.s("i_name")),
                "i_qrcode", c.base + "/media.example/qr/U" + me + ".png", "i_notice", Views.label(String.valueOf((int) Db.num(u.s("i_notice")) + 1), "禁止提醒", "默认铃声", "语音播报"),
                "i_login_weixin", u.s("_weixin").isEmpty() ? "0" : "1", "i_user_id", me, "i_user_birthday", u.s("i_birthday"), "i_user_name", u.s("i_name"),
                "i_user_face", u.s("i_face"), "i_user_age", Db.age(u.s("i_birthday")), "i_user_sex", u.s("i_sex"));
    }
}
