/*
 * Opens the news detail screen for a banner item, taking the news id from the item's path.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.BannerItem;
import cn.melmeto.page.View_News_Activity;

public class NewsOpener extends DebouncedClickListener {
	public final DiscoverFragment.AdBannerAdapter outer;
	public final BannerItem news;

	public NewsOpener(DiscoverFragment.AdBannerAdapter adapter, BannerItem item) {
		outer = adapter;
		news = item;
	}

	@Override
	public void onDebouncedClick() {
		Intent intent = new Intent(outer.outer.context, View_News_Activity.class);
		// path must contain a bar; the text between the first and second bar is the id, e.g.
		// "x|42|y" gives "42".
		intent.putExtra("id", news.path.split("\\|")[1]);
		outer.outer.startActivityForResult(intent, 1001);
	}
}
