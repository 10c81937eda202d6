/*
 * Debounced click that opens the store settings screen from a store block. The hosting activity
 * launches it, so request code 1001 comes back to the activity's onActivityResult.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Store_Set_Info_Activity;

// 打开门店设置页
public class OpenStoreSetInfoActivityAction extends DebouncedClickListener {
    public final StoreFragment.BlockAdapter holder;

    public OpenStoreSetInfoActivityAction(StoreFragment.BlockAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(holder.outer.Context_This, Store_Set_Info_Activity.class);
        holder.outer.activity.startActivityForResult(intent, 1001);
    }
}
