/*
 * Asks the user to confirm deleting a member's request when a row is clicked. The row's activity
 * and position go to the callback run on confirm, and the activity alone goes to the other
 * callback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import cn.melmeto.page.Agent_Member_Activity;

public class AgentMemberDeleteAction extends DebouncedClickListener {
    public final Agent_Member_Activity.MemberAdapter owner;
    public final int position;

    public AgentMemberDeleteAction(Agent_Member_Activity.MemberAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Agent_Member_Activity activity = owner.activity;
        // The position is the one fixed when this listener was built, not one looked up at click
        // time.
        int pos = position;
        UiHelper.showConfirm(activity.context, "确定要删除请求么？", new AgentMemberDelCallback(activity, pos), new AgentMemberCallback(activity));
    }
}
