/*
 * Click handler that opens the mall remark screen from the store fragment's activity, using
 * request code 1001 so the result returns to that activity.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Store_Set_Mall_Remark_Activity;

public class MallRemarkOpener extends DebouncedClickListener {
	public final StoreFragment.BlockAdapter host;

	public MallRemarkOpener(StoreFragment.BlockAdapter holder) {
		host = holder;
	}

	@Override
	public void onDebouncedClick() {
		Intent intent = new Intent(host.outer.Context_This, Store_Set_Mall_Remark_Activity.class);
		host.outer.activity.startActivityForResult(intent, 1001);
	}
}
