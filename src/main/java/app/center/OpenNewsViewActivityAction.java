/*
 * Debounced click on a banner item that opens the news detail screen for the id carried in the
 * item's path, started from the fragment with request code 1001.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.BannerItem;

import cn.melmeto.page.View_News_Activity;

// 打开新闻详情
public class OpenNewsViewActivityAction extends DebouncedClickListener {
    public final ClassFragment.BannerPagerAdapter host;
    public final BannerItem item;

    public OpenNewsViewActivityAction(ClassFragment.BannerPagerAdapter adapter, BannerItem item) {
        this.host = adapter;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        // 链接格式为 "类型|id"
        String[] split = item.path.split("\\|");
        Intent intent = new Intent(host.fragment.context, View_News_Activity.class);
        // For a path like "news|42" this passes "42"; a path without '|' makes split[1] throw
        // ArrayIndexOutOfBoundsException.
        intent.putExtra("id", split[1]);
        host.fragment.startActivityForResult(intent, 1001);
    }
}
