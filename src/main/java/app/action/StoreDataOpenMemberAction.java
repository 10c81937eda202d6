/*
 * On a debounced tap on a user row, opens the member detail screen with that user's id. The screen
 * is started for result with request code 1001 from the adapter's activity.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.UserItem;

import cn.melmeto.page.Member_View_Activity;
import cn.melmeto.page.Store_Data_Activity;

public class StoreDataOpenMemberAction extends DebouncedClickListener {

    public final Store_Data_Activity.UserAdapter outer;
    public final UserItem store;

    public StoreDataOpenMemberAction(Store_Data_Activity.UserAdapter adapter, UserItem store) {
        this.outer = adapter;
        this.store = store;
    }
    @Override public void onDebouncedClick() {
        Intent intent = new Intent(outer.activity.context, Member_View_Activity.class);
        // Uses the UserItem captured when the listener was built, not a position looked up later.
        intent.putExtra("id", store.id);
        outer.activity.startActivityForResult(intent, 1001);
    }
}
