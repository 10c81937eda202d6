/*
 * Debounced click on an agent group row that asks the user to confirm switching distribution for
 * that group on or off.
 */
package app.action;

import static app.util.UiHelper.showConfirm;
import static app.helper.ViewHelper.appendAndBuild;
import static app.helper.ViewHelper.newBuilder;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Agent_Set_Group_Activity;

import core.app.util.AgentGroupItem;

public class ToggleDistributionAction extends DebouncedClickListener {
    public final Agent_Set_Group_Activity.SetGroupAdapter owner;
    public final int index;

    public ToggleDistributionAction(final Agent_Set_Group_Activity.SetGroupAdapter owner, final int index) {
        this.owner = owner;
        this.index = index;
    }
    @Override
    public void onDebouncedClick() {
        final Agent_Set_Group_Activity host = this.owner.outer;
        final int index = this.index;
        // The wording depends on item.open: 1 gives 确定要关闭分销么？ and anything else gives 确定要开启分销么？.
        // The submit callback receives both the host and the item.
        final AgentGroupItem item = host.groupList.get(index);
        showConfirm(host.context,
                appendAndBuild(newBuilder("确定要"), item.open.equals("1") ? "关闭" : "开启", "分销么？"),
                new AgentGroupOpenSubmit(host, item), new AgentGroupSuccessCallback(host));
    }
}
