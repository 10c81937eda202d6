/*
 * Debounced click handler for one row of the group-setting list: it looks up the row's group item
 * and opens the per-group screen for it, passing the group id and expecting a result back.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import core.app.util.AgentGroupItem;
import cn.melmeto.page.Agent_Set_Group_Activity;
import cn.melmeto.page.Agent_Set_Group_Per_Activity;

public class AgentSetGroupOpenTask extends DebouncedClickListener {
    private final Agent_Set_Group_Activity.SetGroupAdapter owner;
    /**
     * Adapter position captured when the listener is created; it indexes groupList at click time,
     * so it must still be valid then.
     */
    private final int position;

    public AgentSetGroupOpenTask(Agent_Set_Group_Activity.SetGroupAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Agent_Set_Group_Activity act = owner.outer;
        int idx = position;
        AgentGroupItem item = act.groupList.get(idx);

        Intent intent = new Intent(act.context, Agent_Set_Group_Per_Activity.class);
        intent.putExtra("id", item.id);
        // The opened screen's result returns to this activity tagged with request code 1001.
        act.startActivityForResult(intent, 1001);
    }
}
