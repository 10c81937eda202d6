/*
 * Click handler on a service record row that opens the member page linked to that record.
 */
package base.app.listener;

import android.content.Intent;
import android.view.View;

import cn.melmeto.page.Class_Member_Activity;
import cn.melmeto.page.Member_View_Activity;

/**
 * Opens the member a service was opened for; a 1002 result reloads the records.
 */
public class ItemClickListener implements View.OnClickListener {
    public final int position;

    public ItemClickListener(Class_Member_Activity.MemberAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Class_Member_Activity activity = (Class_Member_Activity) view.getContext();
        Intent intent = new Intent(activity, Member_View_Activity.class);
        // The record's user field is passed as id, so the member screen receives the member rather
        // than the record.
        intent.putExtra("id", activity.memberList.get(position).user);
        // Request code 1001 is the same code the other row screens use.
        activity.startActivityForResult(intent, 1001);
    }
}
