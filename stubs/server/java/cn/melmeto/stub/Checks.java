package cn.melmeto.stub;

/**
 * Checks the stand-in backend makes on forms the app sends as typed: a missing value is refused with the
 * message the app shows, otherwise the endpoint's route (or earlier handler) runs. Also: a new ad
 * names its display areas by id, an edited one by code; they are kept as codes.
 */
final class Checks {
    private Checks() {}

    static void register(Engine e) {
        need(e, "SetWXAPPUserMoneySelectAdd", "请输入充值金额", "i_money");
        need(e, "AgentSetGroupAdd", "请输入分销名称", "i_name");
        need(e, "AgentSetGroupName", "请输入分销名称", "i_name");
        need(e, "AgentSetGroupPer", "请输入提成比例", "i_per_1", "i_per_2", "i_per_3");
        e.special.put("AgentSetGroupAdd", wrap(e, "AgentSetGroupAdd", c -> {
            if (e.db.rows("AgentGroup", c.scope('s')).size() >= 3) throw Ctx.err("最多可设置3个分销组别");
        }));
        e.special.put("ListAdsAdd", wrap(e, "ListAdsAdd", c -> {
            StringBuilder codes = new StringBuilder();
            for (String id : Engine.split(c.p("i_field"), ",")) {
                M f = e.db.refItem("fields", id);
                if (f != null) codes.append(codes.length() > 0 ? "," : "").append(f.s("i_code"));
            }
            c.p.put("i_field", codes.toString());
        }));
        // live goods: a category must be chosen; a brand needs its word, its licence and the paper its audit type names
        for (String name : new String[] {"ListVideoBroadSortAct", "ListVideoBroadProductAdd"}) {
            e.special.put(name, wrap(e, name, c -> {
                if (!c.has("i_sort") || c.p("i_sort").equals("0")) throw Ctx.err("请选择商品类目");
            }));
        }
        need(e, "ListVideoBroadBrandAct", "请输入商标/品牌词", "i_brand_wording");
        e.special.put("ListVideoBroadBrandAct", wrap(e, "ListVideoBroadBrandAct", c -> {
            String type = c.p("i_brand_audit_type");
            if (!type.matches("[1-4]")) throw Ctx.err("请选择认证审核类型");
            if (!c.has("i_license")) throw Ctx.err("请上传营业执照");
            if ((type.equals("1") || type.equals("3")) && !c.has("i_trademark_registration_certificate")) throw Ctx.err("请上传商标注册证书");
            if ((type.equals("2") || type.equals("4")) && !c.has("i_trademark_registration_application")) throw Ctx.err("请上传商标注册申请受理通知书");
        }));
        // pictures the lists load unchecked: a score item's, a top-level service category's, a carousel picture
        for (String name : new String[] {"ListScoreAdd", "ListScoreMod"}) need(e, name, "请上传积分商品图片", "i_pic");
        for (String name : new String[] {"SetWXAPPPageBlockPicAdd", "SetWXAPPPageBlockPicMod"}) need(e, name, "请上传轮播图片", "i_pic");
        for (String name : new String[] {"ListServiceSortAdd", "ListServiceSortMod"}) {
            e.special.put(name, wrap(e, name, c -> {
                M sort = name.endsWith("Mod") ? e.db.find("ServiceSort", c.scope('s'), "id", c.p("id")) : M.of("i_sort", c.p("i_sort"));
                if (sort != null && (sort.s("i_sort").isEmpty() || sort.is("i_sort", "0")) && !c.has("i_pic")) throw Ctx.err("请上传类目图标");
            }));
        }
        Engine.Handler refuse = e.special.get("StoreAgentMoneyOutPassNo");
        e.special.put("StoreAgentMoneyOutPassNo", c -> {
            if (!c.has("i_return_reason")) throw Ctx.err("请输入拒绝原因");
            return refuse.run(c);
        });
    }

    interface Check { void run(Ctx c); }

    /** The endpoint answers an error naming the first empty field among fields. */
    static void need(Engine e, String name, String word, String... fields) {
        e.special.put(name, wrap(e, name, c -> {
            for (String f : fields) if (!c.has(f)) throw Ctx.err(word);
        }));
    }

    static Engine.Handler wrap(Engine e, String name, Check check) {
        Engine.Handler next = e.special.containsKey(name) ? e.special.get(name) : c -> e.run(name, c);
        return c -> {
            check.run(c);
            return next.run(c);
        };
    }
}
