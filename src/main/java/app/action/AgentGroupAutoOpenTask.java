/*
 * When onDebouncedClick is called, it takes the group at the stored position in the outer
 * activity's groupList and opens the auto-group page with that group's id as the id extra.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import core.app.util.AgentGroupItem;

import cn.melmeto.page.Agent_Set_Group_Activity;
import cn.melmeto.page.Agent_Set_Group_Auto_Activity;

/**
 * 打开所点分组的自动分组设置页面。
 */
public class AgentGroupAutoOpenTask extends DebouncedClickListener {

    public final Agent_Set_Group_Activity.SetGroupAdapter parent;
    public final int position;

    public AgentGroupAutoOpenTask(Agent_Set_Group_Activity.SetGroupAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        AgentGroupItem item = parent.outer.groupList.get(position);
        Intent intent = new Intent(parent.outer.context, Agent_Set_Group_Auto_Activity.class);
        intent.putExtra("id", item.id);
        // Started with request code 1001, so the outer activity gets 1001 in onActivityResult when
        // the auto-group page closes.
        parent.outer.startActivityForResult(intent, 1001);
    }
}
