/*
 * On a debounced tap, opens the member detail screen for the user on the withdrawal record at the
 * given position.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Agent_Money_Out_Activity;
import cn.melmeto.page.Member_View_Activity;

public class AgentMoneyOutOpenMemberAction extends DebouncedClickListener {

    public final Agent_Money_Out_Activity.MoneyOutAdapter outer;
    public final int position;

    public AgentMoneyOutOpenMemberAction(Agent_Money_Out_Activity.MoneyOutAdapter adapter, int position) {
        this.outer = adapter;
        this.position = position;
    }
    @Override public void onDebouncedClick() {
        Agent_Money_Out_Activity activity = outer.activity;
        Intent intent = new Intent(activity.context, Member_View_Activity.class);
        // The extra "id" carries the record's user field, read from items when the tap happens.
        // Position must still be in range of items.
        intent.putExtra("id", activity.items.get(position).user);
        activity.startActivityForResult(intent, 1001);
    }
}
