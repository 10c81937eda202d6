/*
 * Click handler that opens the score settings screen from the store fragment's activity, with
 * request code 1001 for the result.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Score_Set_Activity;

public class ScoreSetOpener extends DebouncedClickListener {
	public final StoreFragment.BlockAdapter host;

	public ScoreSetOpener(StoreFragment.BlockAdapter holder) {
		host = holder;
	}

	@Override
	public void onDebouncedClick() {
		Intent intent = new Intent(host.outer.Context_This, Score_Set_Activity.class);
		host.outer.activity.startActivityForResult(intent, 1001);
	}
}
