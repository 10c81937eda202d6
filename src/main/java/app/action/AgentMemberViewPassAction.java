/*
 * Click handler for a member row; it makes the same openMember call with the bound position as
 * AgentMemberOpenAction, so both lead to the same place.
 */
package app.action;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Agent_Member_Activity.MemberAdapter;

public class AgentMemberViewPassAction extends DebouncedClickListener {
    public final MemberAdapter owner;
    public final int position;

    public AgentMemberViewPassAction(MemberAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        owner.activity.openMember(position);
    }
}
