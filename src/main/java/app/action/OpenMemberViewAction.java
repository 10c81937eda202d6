/*
 * On a debounced tap on a member row, opens the member detail screen for that member's id and
 * starts it for a result under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Member_Activity;
import cn.melmeto.page.Member_Activity.MemberHolder;
import cn.melmeto.page.Member_View_Activity;

public class OpenMemberViewAction extends DebouncedClickListener {

    public final MemberHolder owner;
    public final int position;

    public OpenMemberViewAction(MemberHolder owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Member_Activity activity = owner.activity;
        Intent intent = new Intent(activity.context, Member_View_Activity.class);
        // The member is fetched by position at click time, so the index must still be inside the
        // list.
        intent.putExtra("id", activity.members.get(position).id);
        activity.startActivityForResult(intent, 1001);
    }
}
