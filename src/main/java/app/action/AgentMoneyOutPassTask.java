/*
 * Handles a debounced click on one withdrawal row by asking for confirmation to approve it. The
 * confirm dialog receives an AgentMoneyOutPass action built from that row's item and position,
 * plus an AgentMoneyOutCallback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import base.app.model.MoneyOutItem;
import cn.melmeto.page.Agent_Money_Out_Activity;

public class AgentMoneyOutPassTask extends DebouncedClickListener {
    public final Agent_Money_Out_Activity.MoneyOutAdapter owner;
    public final int position;

    public AgentMoneyOutPassTask(Agent_Money_Out_Activity.MoneyOutAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // The item is read from the activity's current list when clicked, not when the row was
        // bound.
        MoneyOutItem item = owner.activity.items.get(position);
        UiHelper.showConfirm(owner.activity.context, "确定要通过提现请求么？", new AgentMoneyOutPass(owner.activity, item, position), new AgentMoneyOutCallback(owner.activity));
    }
}
