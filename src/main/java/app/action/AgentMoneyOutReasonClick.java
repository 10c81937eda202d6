/*
 * Opens the reason screen for one withdrawal row: on a debounced click it reads that row's sn,
 * money, moneyFee and user from the owning activity's items list and starts
 * Agent_Money_Out_Reason_Activity for a result under request code 1001.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Agent_Money_Out_Activity;
import cn.melmeto.page.Agent_Money_Out_Reason_Activity;

import app.callback.DebouncedClickListener;

public class AgentMoneyOutReasonClick extends DebouncedClickListener {
    public final Agent_Money_Out_Activity.MoneyOutAdapter owner;
    public final int position;

    public AgentMoneyOutReasonClick(Agent_Money_Out_Activity.MoneyOutAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // The index is resolved against activity.items when the click happens, not when the
        // listener was built, so it reads whatever row holds that slot at that moment.
        Agent_Money_Out_Activity activity = owner.activity;
        int position = this.position;
        Intent startInt = new Intent(activity.context, Agent_Money_Out_Reason_Activity.class);
        startInt.putExtra("i_sn", activity.items.get(position).sn);
        startInt.putExtra("i_money", activity.items.get(position).money);
        startInt.putExtra("i_money_fee", activity.items.get(position).moneyFee);
        startInt.putExtra("i_user", activity.items.get(position).user);
        activity.startActivityForResult(startInt, 1001);
    }
}
