/*
 * Debounced click on a money record row that opens Member_View_Activity for the record's user.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.core.model.MoneyRecord;
import cn.melmeto.page.Agent_Money_Activity;
import cn.melmeto.page.Member_View_Activity;

public class MemberViewStartAction extends DebouncedClickListener {
    public final Agent_Money_Activity.MoneyAdapter owner;
    public final MoneyRecord item;

    public MemberViewStartAction(Agent_Money_Activity.MoneyAdapter owner, MoneyRecord item) {
        this.owner = owner;
        this.item = item;
    }

    @Override public void onDebouncedClick() {
        Intent intent = new Intent(owner.activity.context, Member_View_Activity.class);
        intent.putExtra("id", item.user);
        // The activity is started for a result with request code 1001, so Agent_Money_Activity's
        // onActivityResult receives the outcome. The id extra carries item.user.
        owner.activity.startActivityForResult(intent, 1001);
    }
}
