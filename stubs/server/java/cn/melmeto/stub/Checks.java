package cn.melmeto.stub;

/**
 * The store-feature forms the app sends as typed (stored-value options, agent groups, withdrawal
 * refusals): the backend refuses a missing value with the message the app shows, then runs the
 * endpoint's route.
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
