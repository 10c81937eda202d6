/*
 * On a debounced tap on a member row, builds a tel: URI from the member's phone and hands control
 * to the member screen to place the call.
 */
package app.action;

import app.callback.DefaultValues;
import app.callback.DebouncedClickListener;
import app.core.model.MemberInfo;
import app.helper.ViewHelper;
import cn.melmeto.page.Member_Activity.MemberHolder;

public class CallMemberPhoneAction extends DebouncedClickListener {

    public final MemberHolder owner;
    public final MemberInfo member;

    public CallMemberPhoneAction(MemberHolder owner, MemberInfo member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onDebouncedClick() {
        // The URI goes into a static field, shared across the whole process, before callPhone()
        // runs.
        DefaultValues.EMPTY_TEXT = ViewHelper.newBuilder("tel:").append(member.tel).toString();
        owner.activity.callPhone();
    }
}
