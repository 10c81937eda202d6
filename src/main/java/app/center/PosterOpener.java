/*
 * Click handler that opens the poster screen from the store fragment's activity, expecting a
 * result under request code 1001.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Poster_Activity;

public class PosterOpener extends DebouncedClickListener {
	public final StoreFragment.BlockAdapter host;

	public PosterOpener(StoreFragment.BlockAdapter holder) {
		host = holder;
	}

	@Override
	public void onDebouncedClick() {
		Intent intent = new Intent(host.outer.Context_This, Poster_Activity.class);
		host.outer.activity.startActivityForResult(intent, 1001);
	}
}
