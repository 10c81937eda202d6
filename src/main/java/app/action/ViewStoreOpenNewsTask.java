/*
 * Debounced click on a store list item that opens the news view for that item. It passes the
 * item's id as the id extra and starts the view for a result with request code 1001, so the store
 * screen can react when it returns.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.DiscoverItem;
import cn.melmeto.page.View_News_Activity;
import cn.melmeto.page.View_Store_Activity;

public class ViewStoreOpenNewsTask extends DebouncedClickListener {
    public final View_Store_Activity.StoreAdapter outer;
    public final DiscoverItem item;

    public ViewStoreOpenNewsTask(View_Store_Activity.StoreAdapter outer, DiscoverItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(outer.activity.context, View_News_Activity.class);
        intent.putExtra("id", item.id);
        outer.activity.startActivityForResult(intent, 1001);
    }
}
