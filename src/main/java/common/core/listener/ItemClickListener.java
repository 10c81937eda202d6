/*
 * Opens the sign-up list of the clicked row. The activity id is looked up at click time in the
 * list page's current items at the stored position.
 */
package common.core.listener;

import android.content.Intent;
import android.view.View;

import cn.melmeto.page.Active_Activity;
import cn.melmeto.page.Active_Apply_Activity;

/**
 * Opens the list of sign-ups of one activity.
 */
public class ItemClickListener implements View.OnClickListener {
    public final Active_Activity.ActiveAdapter adapter;
    public final int position;

    public ItemClickListener(Active_Activity.ActiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Active_Activity activity = (Active_Activity) view.getContext();
        Intent intent = new Intent(activity, Active_Apply_Activity.class);
        intent.putExtra("id", activity.i_list_list.get(position).id);
        // ModifyClickListener uses the same request code 1001, so results from both screens reach
        // the list page under one code.
        activity.startActivityForResult(intent, 1001);
    }
}
