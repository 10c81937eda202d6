/*
 * Debounced click that opens the shipping screen from a store block. It launches via the hosting
 * activity, so request code 1001 reports back to the activity, not the fragment.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Product_Express_Activity;

// 打开发货页
public class OpenProductExpressActivityAction extends DebouncedClickListener {
    public final StoreFragment.BlockAdapter holder;

    public OpenProductExpressActivityAction(StoreFragment.BlockAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(holder.outer.Context_This, Product_Express_Activity.class);
        holder.outer.activity.startActivityForResult(intent, 1001);
    }
}
