/*
 * On a debounced tap on a money record, opens the mall order detail screen for that record's sn.
 * It does this only for records whose sort is "3".
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.core.model.MoneyRecord;

import cn.melmeto.page.Member_Agent_Money_Activity;
import cn.melmeto.page.Order_Mall_View_Activity;

public class MemberAgentMoneyOrderAction extends DebouncedClickListener {

    public final Member_Agent_Money_Activity.MoneyAdapter outer;
    public final MoneyRecord member;

    public MemberAgentMoneyOrderAction(Member_Agent_Money_Activity.MoneyAdapter adapter, MoneyRecord member) {
        this.outer = adapter;
        this.member = member;
    }
    @Override public void onDebouncedClick() {
        // Any other sort value makes the tap do nothing. equals is called on sort, so sort must
        // not be null.
        if (member.sort.equals("3")) {
            Intent intent = new Intent(outer.activity.context, Order_Mall_View_Activity.class);
            intent.putExtra("i_sn", member.sn);
            intent.putExtra("i_act", "");
            outer.activity.startActivityForResult(intent, 1001);
        }
    }
}
