/*
 * On a debounced tap on an agent member row, opens the member money screen with that row's id and
 * starts it for a result under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Agent_Member_Activity;
import cn.melmeto.page.Agent_Member_Activity.MemberAdapter;
import cn.melmeto.page.Member_Agent_Money_Activity;

public class OpenAgentMoneyAction extends DebouncedClickListener {

    public final MemberAdapter owner;
    public final int position;

    public OpenAgentMoneyAction(MemberAdapter owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Agent_Member_Activity activity = owner.activity;
        Intent intent = new Intent(activity.context, Member_Agent_Money_Activity.class);
        // The id is read from the screen's list at click time, so position must still be a valid
        // index; one past the end throws.
        intent.putExtra("id", activity.items.get(position).id);
        activity.startActivityForResult(intent, 1001);
    }
}
