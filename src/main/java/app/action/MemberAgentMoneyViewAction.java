/*
 * On a debounced tap on a money record, opens the member detail screen for the record's user. The
 * screen is started for result with request code 1001 from the adapter's activity.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.core.model.MoneyRecord;

import cn.melmeto.page.Member_Agent_Money_Activity;
import cn.melmeto.page.Member_View_Activity;

public class MemberAgentMoneyViewAction extends DebouncedClickListener {

    public final Member_Agent_Money_Activity.MoneyAdapter outer;
    public final MoneyRecord member;

    public MemberAgentMoneyViewAction(Member_Agent_Money_Activity.MoneyAdapter adapter, MoneyRecord member) {
        this.outer = adapter;
        this.member = member;
    }
    @Override public void onDebouncedClick() {
        Intent intent = new Intent(outer.activity.context, Member_View_Activity.class);
        // The record is captured when the listener is built; it is not looked up by position when
        // the tap happens.
        intent.putExtra("id", member.user);
        outer.activity.startActivityForResult(intent, 1001);
    }
}
