/*
 * Debounced click that opens Ad_Activity with i_type "1" through the store fragment's activity, so
 * the result for request code 1001 goes to that activity.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Ad_Activity;

public class OpenAdAction extends DebouncedClickListener {
	
	public final StoreFragment.BlockAdapter host;
	
	public OpenAdAction(StoreFragment.BlockAdapter host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i = new Intent(this.host.outer.Context_This, Ad_Activity.class);
		i.putExtra("i_type", "1");
		this.host.outer.activity.startActivityForResult(i, 1001);
	}
	
}
