/*
 * Debounced click handler for one row of the group-setting list. It reads the group at the stored
 * index from the outer activity's groupList and opens the name-editing screen with that group's id
 * under request code 1001. The index is fixed when the listener is built, so the click uses
 * whichever group sits at that position then.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import core.app.util.AgentGroupItem;
import cn.melmeto.page.Agent_Set_Group_Activity;
import cn.melmeto.page.Agent_Set_Group_Name_Activity;

public class AgentGroupNameOpener extends DebouncedClickListener {
    public final Agent_Set_Group_Activity.SetGroupAdapter owner;
    public final int index;

    public AgentGroupNameOpener(Agent_Set_Group_Activity.SetGroupAdapter _owner, int _index) {
        this.owner = _owner;
        this.index = _index;
    }

    @Override
    public void onDebouncedClick() {
        Agent_Set_Group_Activity.SetGroupAdapter setGroupAdapter = this.owner;
        int i = this.index;
        AgentGroupItem agentGroupItem = setGroupAdapter.outer.groupList.get(i);
        Intent intent = new Intent(setGroupAdapter.outer.context, Agent_Set_Group_Name_Activity.class);
        intent.putExtra("id", agentGroupItem.id);
        setGroupAdapter.outer.startActivityForResult(intent, 1001);
    }
}
