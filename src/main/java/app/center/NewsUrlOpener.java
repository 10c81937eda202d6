/*
 * Opens a discover item in one of two news screens chosen by its type, passing the item id either
 * way and starting it from the fragment for a result.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.DiscoverItem;
import cn.melmeto.page.View_News_Activity;
import cn.melmeto.page.View_News_Url_Activity;

public class NewsUrlOpener extends DebouncedClickListener {
	public final DiscoverFragment.DiscoverAdapter outer;
	public final DiscoverItem news;

	public NewsUrlOpener(DiscoverFragment.DiscoverAdapter adapter, DiscoverItem item) {
		outer = adapter;
		news = item;
	}

	@Override
	public void onDebouncedClick() {
		Intent intent;
		// Only type "1" goes to the URL screen; every other value, including empty, opens the
		// plain news screen.
		if (news.type.equals("1")) {
			intent = new Intent(outer.outer.context, View_News_Url_Activity.class);
			intent.putExtra("id", news.id);
		} else {
			intent = new Intent(outer.outer.context, View_News_Activity.class);
			intent.putExtra("id", news.id);
		}
		outer.outer.startActivityForResult(intent, 1001);
	}
}
