/*
 * Click handler for a member row that asks the member page to open the member at the position
 * fixed when this listener was built.
 */
package app.action;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Agent_Member_Activity;

public class AgentMemberOpenAction extends DebouncedClickListener {
    public final Agent_Member_Activity.MemberAdapter owner;
    public final int position;

    public AgentMemberOpenAction(Agent_Member_Activity.MemberAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        owner.activity.openMember(position);
    }
}
