/*
 * Debounced click that opens the news list from a store block. It starts through the hosting
 * activity, so that activity receives the result for request code 1001.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.News_Activity;

// 打开新闻页
public class OpenNewsActivityAction extends DebouncedClickListener {
    public final StoreFragment.BlockAdapter holder;

    public OpenNewsActivityAction(StoreFragment.BlockAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(holder.outer.Context_This, News_Activity.class);
        holder.outer.activity.startActivityForResult(intent, 1001);
    }
}
