/*
 * Opens the member screen for one group row: on a debounced click it looks up the captured
 * position in the owning activity's group list and passes that group's step on as i_sort.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import core.app.util.AgentGroupItem;

import cn.melmeto.page.Agent_Member_Activity;
import cn.melmeto.page.Agent_Set_Group_Activity;

public class AgentGroupItemClick extends DebouncedClickListener {
	public final Agent_Set_Group_Activity.SetGroupAdapter owner;
	public final int position;

	public AgentGroupItemClick(Agent_Set_Group_Activity.SetGroupAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onDebouncedClick() {
		Agent_Set_Group_Activity activity = owner.outer;
		int which = position;
		// The position is fixed at construction, so groupList must still reach that index when the
		// click fires.
		AgentGroupItem entity = activity.groupList.get(which);
		Intent intent = new Intent(activity.context, Agent_Member_Activity.class);
		intent.putExtra("i_sort", entity.step);
		activity.startActivityForResult(intent, 1001);
	}
}
