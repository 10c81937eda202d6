/*
 * Click handler that opens the class-opening screen from the store fragment's activity, with
 * request code 1001 for the result.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Store_Open_Class_Activity;

public class StoreOpenClassOpener extends DebouncedClickListener {
	public final StoreFragment.BlockAdapter host;

	public StoreOpenClassOpener(StoreFragment.BlockAdapter holder) {
		host = holder;
	}

	@Override
	public void onDebouncedClick() {
		Intent intent = new Intent(host.outer.Context_This, Store_Open_Class_Activity.class);
		host.outer.activity.startActivityForResult(intent, 1001);
	}
}
