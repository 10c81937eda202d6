/*
 * Opens the member view for the user of a tapped history record. On a debounced tap it reads the
 * record at its stored position and starts Member_View_Activity, passing that record's user as the
 * "id" extra.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Member_View_Activity;
import cn.melmeto.page.Set_Money_History_Activity;
import cn.melmeto.page.Set_Money_History_Activity.HistoryAdapter;

public class SetMoneyHistoryClickListener extends DebouncedClickListener {
    public final HistoryAdapter owner;
    public final int position;

    public SetMoneyHistoryClickListener(HistoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Set_Money_History_Activity activity = owner.activity;
        int position = this.position;
        Intent intent = new Intent(activity.context, Member_View_Activity.class);
        intent.putExtra("id", activity.records.get(position).user);
        // Request code 1001 is what this activity's result handling receives when the member view
        // returns.
        activity.startActivityForResult(intent, 1001);
    }
}
