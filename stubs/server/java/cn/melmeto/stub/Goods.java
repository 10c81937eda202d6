/*
 * Registers named action handlers in the engine's special map, each turning a request context into
 * a result map, mostly from rows scoped to the current store. Product lists are filtered by type
 * and category, sorted by price or sales, and paged, while category handlers build a two-level
 * tree whose top entries have an empty or "0" i_sort. The mini-program handlers move
 * i_weixin_app_status through fixed steps with appStep, which throws unless the store is in an
 * expected state. Checks.need adds required-field messages for the setup actions.
 */
package cn.melmeto.stub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Special handlers of the stand-in backend for what the store sells and shows in its mini-program: the product list and its
 * category trees, agent prices, flash-sale prices, share pictures, posters and code pictures, the
 * mini-program style, page blocks and publishing steps, and the live-goods category options.
 */
final class Goods {
    private Goods() {}

    static void register(Engine e) {
        Db db = e.db;
        e.special.put("ListProduct", c -> {
            List<M> rows = e.rows(e.route("ListProduct"), c);
            String t = c.p("i_type"), sort = c.p("i_sort");
            rows.removeIf(v -> t.equals("5") ? !v.is("i_hidden", "1") : v.is("i_hidden", "1") || t.equals("2") && !v.is("i_good", "1")
                    || t.equals("3") && !v.is("i_new", "1") || t.equals("4") && Db.num(v.s("i_num")) > 0);
            if (!sort.isEmpty() && !sort.equals("0")) rows.removeIf(v -> {
                M cat = db.find("ProductSort", c.scope('s'), "id", v.s("i_sort"));
                return !v.is("i_sort", sort) && (cat == null || !cat.is("i_sort", sort));
            });
            String o = c.p("i_order");
            if (o.equals("1") || o.equals("2")) rows.sort(Comparator.comparingDouble(v -> (o.equals("1") ? 1 : -1) * Db.num(v.s("i_price_0"))));
            if (o.equals("3") || o.equals("4")) rows.sort(Comparator.comparingDouble(v -> (o.equals("4") ? 1 : -1) * Db.num(v.s("i_sale"))));
            return Engine.page(new M(), rows, c, "I_List").with("i_list_sort", c.p("i_pre").equals("1") ? tree(e, c, "ProductSort") : new ArrayList<>());
        });
        e.special.put("ListProductActPre", c -> {
            M out = e.run(e.route("ListProductActPre"), c);
            for (String k : new String[] {"i_pic", "i_content_list", "i_price_style_1", "i_price_style_2"}) if (!(out.get(k) instanceof List)) out.put(k, new ArrayList<>());
            return out.with("i_sort_list", tree(e, c, "ProductSort"));
        });
        e.special.put("ListServiceActPre", c -> e.run(e.route("ListServiceActPre"), c).with("i_sort_list", tree(e, c, "ServiceSort")));
        e.special.put("ListProductSortList", c -> M.of("i_list", tree(e, c, "ProductSort")));
        e.special.put("ListServiceSortList", c -> M.of("i_list", tree(e, c, "ServiceSort")));
        e.special.put("ListProductSortDel", c -> deleteSort(e, c, "ProductSort"));
        e.special.put("ListServiceSortDel", c -> deleteSort(e, c, "ServiceSort"));
        e.special.put("ListProductModAgent", c -> { e.find(e.route("ListProductActPre"), c).put("i_price_agent", c.p("i_price")); return new M(); });
        e.special.put("ListProductActAgentPre", c -> {
            M p = e.find(e.route("ListProductActPre"), c);
            List<M> groups = db.rows("AgentGroup", c.scope('s')), rows = new ArrayList<>();
            for (M r : Views.priceRows(p)) {
                String[] a = null;
                for (String x : Engine.split(p.s("i_price_agent"), "$")) if (x.startsWith(r.s("id") + "|")) a = x.split("\\|", -1);
                M row = M.of("id", r.s("id"), "i_name", r.s("i_name"), "i_pic", r.s("i_pic").isEmpty() ? r.s("_pic") : r.s("i_pic"), "i_price", r.s("i_price"));
                for (int k = 1; k <= 3; k++) {
                    row.with("i_agent_" + k, k <= groups.size() ? "1" : "0", "i_agent_" + k + "_name", k <= groups.size() ? groups.get(k - 1).s("i_name") : "");
                    for (int m = 1; m <= 3; m++) row.put("i_agent_" + k + "_" + m, a != null && a.length > 3 * (k - 1) + m ? a[3 * (k - 1) + m] : "0");
                }
                rows.add(row);
            }
            return M.of("i_name", p.s("i_name"), "i_price", rows);
        });
        e.special.put("ListProductQRCode", c -> M.of("i_pic", c.base + "/media.example/qr/P" + e.find(e.route("ListProductActPre"), c).s("id") + ".png"));
        // flash sales are set per price row of a product
        e.special.put("list_product_seckill_price", c -> {
            M p = e.find(e.route("ListProductActPre"), c);
            List<M> rows = new ArrayList<>();
            for (M r : Views.priceRows(p)) {
                M k = db.find("Seckill", c.scope('s'), "i_price_id", r.s("id"));
                rows.add(M.of("id", r.s("id"), "i_name", r.s("i_name"), "i_price", r.s("i_price"), "i_status", k == null ? "0" : "1",
                        "i_price_active", k == null ? "" : k.s("i_price_active"), "i_otime_begin", k == null ? "" : k.s("i_otime_begin"),
                        "i_otime_end", k == null ? "" : k.s("i_otime_end"), "i_num_buy", k == null ? "" : k.s("i_num_buy")));
            }
            return M.of("i_name", p.s("i_name"), "i_price", rows);
        });
        e.special.put("list_product_seckill_set_pre", c -> {
            M row = Views.priceRow(db, c.scope('s'), c.p("id"));
            if (row == null) throw Ctx.err("商品规格不存在");
            M k = db.find("Seckill", c.scope('s'), "i_price_id", c.p("id"));
            M out = M.of("i_name_product", row.s("_product"), "i_name_style", row.s("i_name"), "i_price", row.s("i_price"), "i_status", k == null ? "0" : "1");
            for (String f : new String[] {"i_num_buy", "i_price_active", "i_otime_begin", "i_otime_end"}) out.put(f, k == null ? "" : k.s(f));
            return out;
        });
        // share pictures: the reference slots with the store's picture for each
        e.special.put("ListSharePic", c -> {
            List<M> rows = new ArrayList<>();
            for (M slot : db.ref("share_pics")) rows.add(sharePic(db, c, slot));
            return Engine.page(new M(), rows, c, "I_List");
        });
        e.special.put("ListSharePicActPre", c -> {
            M slot = db.refItem("share_pics", c.p("id"));
            if (slot == null) throw Ctx.err("记录不存在或已删除");
            return sharePic(db, c, slot);
        });
        e.special.put("ListSharePicDel", c -> {
            M r = db.find("SharePic", c.scope('s'), "id", c.p("id"));
            if (r != null) db.table("SharePic").remove(r);
            return new M();
        });
        // posters and code pictures
        e.special.put("StorePoster", c -> {
            List<M> rows = new ArrayList<>();
            for (M p : db.ref("posters")) {
                if (c.has("i_sort") && !c.p("i_sort").equals("0") && !p.is("i_sort", c.p("i_sort"))) continue;
                if (c.has("i_key") && !p.s("i_name").contains(c.p("i_key"))) continue;
                rows.add(p.with("i_num", String.valueOf((int) Db.num(c.store().s("_poster_" + p.s("id"))))));
            }
            return Engine.page(new M(), rows, c, "I_List");
        });
        e.special.put("StorePosterAdd", c -> {
            M s = c.store();
            if (db.refItem("posters", c.p("id")) == null) throw Ctx.err("请选择海报");
            s.put("_poster_" + c.p("id"), String.valueOf((int) Db.num(s.s("_poster_" + c.p("id"))) + 1));
            return M.of("i_pic", c.base + "/media.example/qr/S" + s.s("id") + "-" + c.p("id") + "-" + URLEncoder.encode(c.p("i_page"), StandardCharsets.UTF_8) + ".png");
        });
        e.special.put("StoreQRcodeAdd", c -> M.of("i_pic", c.base + "/media.example/qr/S" + c.store().s("id") + "-" + c.p("i_sort") + "-"
                + URLEncoder.encode(c.p("i_page"), StandardCharsets.UTF_8) + ".png"));
        e.special.put("QRCodeStore", c -> {
            M s = db.store(c.user());
            return M.of("i_pic", c.base + "/media.example/qr/" + (s != null ? "S" + s.s("id") : "U" + c.user().s("id")) + ".png");
        });
        // the mini-program: style, authorization and publishing (1 none, 3 ready for review, 4 in review, 5 passed,
        // 6 published; WeChat's review passes when a test calls StubServer.wechatReview)
        e.special.put("SetWXAPPStylePre", c -> {
            M w = e.single(e.route("SetWXAPPStyle"), c);
            List<M> pages = new ArrayList<>();
            for (String x : Engine.split(w.s("i_style"), "$")) {
                String[] f = (x + "|||").split("\\|", -1);
                M temp = db.refItem("temp_list", f[0]);
                pages.add(M.of("id", String.valueOf(pages.size() + 1), "i_value", f[0], "i_header_text", f[1], "i_footer_text", f[2], "i_icon", f[3],
                        "i_back_img", temp == null ? "" : temp.s("i_pic")));
            }
            return M.of("i_color_header_style", w.s("i_color_header_style").isEmpty() ? "1" : w.s("i_color_header_style"),
                    "i_color_header_show", w.s("i_color_header_show").isEmpty() ? "1" : w.s("i_color_header_show"),
                    "i_Header_Style_List", db.ref("header_styles"), "i_Style_Block_List", pages.isEmpty() ? db.ref("style_pages") : pages,
                    "i_Temp_List", db.ref("temp_list"), "i_Block_101", blocks(db, c, "101"), "i_Block_102", blocks(db, c, "102"));
        });
        e.special.put("StoreRegSms_StoreVerdify", c -> M.of("i_mini_verdify", c.store().s("i_mini_verdify"), "i_store", c.store().s("id"),
                "i_WXAPP_AppID", c.store().s("i_WXAPP_AppID")));
        e.special.put("SetWXAPPUpLoadApplyToVerify", c -> {
            M s = c.store();
            if (!Shop.active(s, "i_vip", "i_vip_end")) throw Ctx.err("请先完成门店认证");
            if (!s.is("i_mini_verdify", "1")) throw Ctx.err("请先完成小程序授权");
            return appStep(s, "3", "6", "4");
        });
        e.special.put("SetWXAPPUpLoadRefresh", c -> appStep(c.store(), "4", "", "3"));
        e.special.put("SetWXAPPPublishApplyToUser", c -> appStep(c.store(), "5", "", "6"));
        e.special.put("SetWXAPPUpLoadToView", c -> M.of("i_pic", c.base + "/media.example/qr/W" + c.store().s("id") + ".png",
                "i_code", "gh_" + c.store().s("i_WXAPP_AppID")));
        // fast creation: WeChat makes the program and authorizes it to the platform at once here
        e.special.put("SetWXAPPOpen", c -> {
            M s = c.store();
            e.run(e.route("SetWXAPPOpen"), c);
            s.put("i_mini_verdify", "1");
            if (s.is("i_weixin_app_status", "1")) s.put("i_weixin_app_status", "3");
            return new M();
        });
        Checks.need(e, "SetWXAPPOpen", "请输入联系电话", "i_user_tel");
        Checks.need(e, "SetWXAPPOpen", "请输入法人微信号", "i_user_weixin");
        Checks.need(e, "SetWXAPPOpen", "请输入法人姓名", "i_user_name");
        Checks.need(e, "SetWXAPPOpen", "请输入统一社会信用代码", "i_com_code");
        Checks.need(e, "SetWXAPPOpen", "请输入公司全称", "i_com_name");
        e.special.put("SetWXAPPKeyPre", c -> e.run(e.route("SetWXAPPKeyPre"), c).with("i_WXAPP_AppID", c.store().s("i_WXAPP_AppID")));
        Checks.need(e, "SetWXAPPKey", "请输入小程序密钥", "i_WXAPP_AppSecret");
        Checks.need(e, "SetWXAPPPay", "请输入微信支付密钥", "i_WXAPP_PayKey");
        Checks.need(e, "SetWXAPPPay", "请输入微信支付商户号", "i_WXAPP_PayId");
        e.special.put("SetWXAPPLiveApply", c -> {
            M s = c.store();
            if (!s.is("i_weixin_app_status", "6")) throw Ctx.err("请先发布小程序");
            s.put("i_live_apply", "1");
            return new M();
        });
        // page blocks
        e.special.put("SetWXAPPPageBlockMall", c -> linked(e, c, "WxBlockMall", "i_product", "Product"));
        e.special.put("SetWXAPPPageBlockService", c -> linked(e, c, "WxBlockService", "i_service", "Service"));
        e.special.put("SetWXAPPPageBlockMallDel", c -> unlink(db, c, "WxBlockMall", "i_product"));
        e.special.put("SetWXAPPPageBlockServiceDel", c -> unlink(db, c, "WxBlockService", "i_service"));
        e.special.put("SetWXAPPPageBlockPic", c -> {
            M b = db.find("WxBlock", c.scope('s'), "id", c.p("i_block"));
            return e.run(e.route("SetWXAPPPageBlockPic"), c).with("i_width", "750", "i_height", b == null || b.s("i_style_height").isEmpty() ? "300" : b.s("i_style_height"),
                    "i_style_sort", b == null ? "" : b.s("i_style_sort"));
        });
        // the picture's own link goes as i_pic_link (i_link is the list of link choices)
        e.special.put("SetWXAPPPageBlockPicModPre", c -> e.run(e.route("SetWXAPPPageBlockPicModPre"), c)
                .with("i_pic_link", e.find(e.route("SetWXAPPPageBlockPicModPre"), c).s("i_link")));
        e.special.put("SetWXAPPPageBlockPicOne", c -> {
            M b = db.find("WxBlock", c.scope('s'), "id", c.p("id"));
            return M.of("i_link", db.ref("links"), "i_pic", b == null ? "" : b.s("i_pic"), "i_pic_link", b == null ? "" : b.s("i_link"));
        });
        e.special.put("SetWXAPPPageBlockPicOneAct", c -> {
            M b = db.find("WxBlock", c.scope('s'), "id", c.p("id"));
            if (b == null) b = db.insert("WxBlock", c.scope('s'), M.of("i_block", c.p("i_block"), "i_style_sort", "i_pic_block_0"));
            b.with("i_pic", c.p("i_pic"), "i_link", c.p("i_link"));
            return new M();
        });
        // live-goods category options under a parent
        e.special.put("ListVideoBroadActPreThird", c -> M.of("i_sort_list", Views.level(db, c.p("id"))));
        e.special.put("ListVideoBroadActSortSecondThird", c -> M.of("i_sort_list", Views.level(db, c.p("id"))));
        e.special.put("ListVideoBroadSortActPre", c -> {
            M r = db.find("VideoBroadSort", c.scope('s'), "id", c.p("id"));
            return e.view("VideoBroadSort", c, r != null ? r : M.of("id", "0", "_o", c.scope('s'), "i_sort", "", "i_sort_pic", "", "i_license", ""));
        });
        e.special.put("ListVideoBroadActPre", c -> {
            M r = db.find("VideoBroad", c.scope('s'), "id", c.p("id"));
            if (db.find("Product", c.scope('s'), "id", c.p("id")) == null) throw Ctx.err("商品不存在");
            return e.view("VideoBroad", c, r != null ? r : M.of("id", c.p("id"), "_o", c.scope('s'), "i_sort", "", "i_sort_pic", "", "i_brand", ""));
        });
    }

    /** A two-level category tree: top entries (parent "0") each with i_list of their children. */
    static List<M> tree(Engine e, Ctx c, String res) {
        List<M> all = e.db.rows(res, c.scope('s')), top = new ArrayList<>();
        all.removeIf(m -> m.is("i_hidden", "1"));
        all.sort(Comparator.comparingDouble(m -> Db.num(m.s("_ord"))));
        for (M t : all) {
            if (!t.s("i_sort").isEmpty() && !t.is("i_sort", "0")) continue;
            List<M> kids = new ArrayList<>();
            for (M k : all) if (k.is("i_sort", t.s("id"))) kids.add(k.copy().with("i_list", new ArrayList<>()));
            top.add(t.copy().with("i_list", kids));
        }
        return top;
    }

    static M deleteSort(Engine e, Ctx c, String res) {
        String id = c.p("id");
        if (e.db.find(res, c.scope('s'), "id", id) == null) throw Ctx.err("记录不存在或已删除");
        e.db.table(res).removeIf(m -> m.is("_o", c.scope('s')) && (m.is("id", id) || m.is("i_sort", id)));
        return new M();
    }

    static M sharePic(Db db, Ctx c, M slot) {
        M r = db.find("SharePic", c.scope('s'), "id", slot.s("id"));
        String pic = r == null ? "" : r.s("i_pic");
        return slot.with("i_pic", pic, "i_status", pic.isEmpty() ? "0" : "1");
    }

    /** The blocks of a design page with their pictures. */
    static List<M> blocks(Db db, Ctx c, String page) {
        List<M> out = new ArrayList<>();
        List<M> rows = db.rows("WxBlock", c.scope('s'));
        rows.sort(Comparator.comparingDouble(m -> Db.num(m.s("_ord"))));
        for (M b : rows) {
            if (!b.is("i_block", page)) continue;
            List<M> pics = new ArrayList<>();
            List<M> pr = db.rows("WxBlockPic", c.scope('s'));
            pr.sort(Comparator.comparingDouble(m -> Db.num(m.s("_ord"))));
            for (M p : pr) if (p.is("i_block", b.s("id"))) pics.add(M.of("id", p.s("id"), "i_pic", p.s("i_pic")));
            if (pics.isEmpty() && !b.s("i_pic").isEmpty()) pics.add(M.of("id", b.s("id"), "i_pic", b.s("i_pic")));
            out.add(b.copy().with("i_list", pics, "i_num_pic", String.valueOf(pics.size())));
        }
        return out;
    }

    /** Moves the mini-program from one publishing state to the next (or answers that it is not in that state). */
    static M appStep(M store, String from, String alsoFrom, String to) {
        String st = store.s("i_weixin_app_status");
        if (!st.equals(from) && !st.equals(alsoFrom)) throw Ctx.err("小程序当前状态不能进行此操作");
        store.put("i_weixin_app_status", to);
        return new M();
    }

    /** The products or services linked to a block, as their own lists show them. */
    static M linked(Engine e, Ctx c, String res, String field, String target) {
        M b = e.db.find("WxBlock", c.scope('s'), "id", c.p("i_block"));
        List<M> out = new ArrayList<>();
        for (M l : e.db.rows(res, c.scope('s'))) {
            if (!l.is("i_block", c.p("i_block"))) continue;
            M t = e.db.find(target, c.scope('s'), "id", l.s(field));
            if (t != null && !t.is("i_hidden", "1")) out.add(e.view(target, c, t));
        }
        return M.of("i_style_sort", b == null ? "" : b.s("i_style_sort"), "i_list", out);
    }

    static M unlink(Db db, Ctx c, String res, String field) {
        db.table(res).removeIf(m -> m.is("_o", c.scope('s')) && m.is("i_block", c.p("i_block")) && m.is(field, c.p("id")));
        return new M();
    }
}
