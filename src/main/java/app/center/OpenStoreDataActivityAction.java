/*
 * Debounced click that opens the store data screen from a store block. It starts through the
 * hosting activity, so that activity receives the result for request code 1001, not the fragment.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Store_Data_Activity;

// 打开店铺数据页
public class OpenStoreDataActivityAction extends DebouncedClickListener {
    public final StoreFragment.BlockAdapter holder;

    public OpenStoreDataActivityAction(StoreFragment.BlockAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(holder.outer.Context_This, Store_Data_Activity.class);
        holder.outer.activity.startActivityForResult(intent, 1001);
    }
}
