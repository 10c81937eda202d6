/*
 * On a debounced click on a staff row, opens the staff edit screen with that person's id as the id
 * extra. The screen is started with request code 1001, so its result returns to this list
 * activity.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Store_Person_Activity;
import cn.melmeto.page.Store_Person_Mod_Activity;

import app.callback.DebouncedClickListener;
import app.model.PersonItem;

public class StorePersonEditTask extends DebouncedClickListener {

    public final Store_Person_Activity.StaffAdapter holder;
    public final int position;

    public StorePersonEditTask(Store_Person_Activity.StaffAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Store_Person_Activity activity = holder.activity;
        // The person is looked up at click time, so position must still index into staffList.
        PersonItem item = activity.staffList.get(position);
        Intent intent = new Intent(activity.context, Store_Person_Mod_Activity.class);
        intent.putExtra("id", item.id);
        activity.startActivityForResult(intent, 1001);
    }
}
