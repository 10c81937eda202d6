/*
 * Debounced click that opens the category screen from a store block. The hosting activity starts
 * it, so its onActivityResult gets request code 1001 rather than the fragment.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Product_Sort_Activity;

// 打开分类页
public class OpenProductSortActivityAction extends DebouncedClickListener {
    public final StoreFragment.BlockAdapter holder;

    public OpenProductSortActivityAction(StoreFragment.BlockAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(holder.outer.Context_This, Product_Sort_Activity.class);
        holder.outer.activity.startActivityForResult(intent, 1001);
    }
}
