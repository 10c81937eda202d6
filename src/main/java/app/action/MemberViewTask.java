/*
 * Handles a debounced click on one member row by opening the member detail page for that member's
 * id. The page is started for a result, so the member list activity gets control back with request
 * code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Member_Agent_User_Activity;
import cn.melmeto.page.Member_View_Activity;

public class MemberViewTask extends DebouncedClickListener {
    public final Member_Agent_User_Activity.MemberAdapter owner;
    public final int position;

    public MemberViewTask(Member_Agent_User_Activity.MemberAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(owner.activity.context, Member_View_Activity.class);
        // The id comes from the activity's members list at click time, so position must still
        // index that list.
        intent.putExtra("id", owner.activity.members.get(position).id);
        owner.activity.startActivityForResult(intent, 1001);
    }
}
