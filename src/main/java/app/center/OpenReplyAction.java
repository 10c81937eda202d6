/*
 * Debounced click that opens Reply_Activity with i_hidden "0" through the store fragment's
 * activity, so the result for request code 1001 goes to that activity.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Reply_Activity;

public class OpenReplyAction extends DebouncedClickListener {
	
	public final StoreFragment.BlockAdapter host;
	
	public OpenReplyAction(StoreFragment.BlockAdapter host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i3 = new Intent(this.host.outer.Context_This, Reply_Activity.class);
		i3.putExtra("i_hidden", "0");
		this.host.outer.activity.startActivityForResult(i3, 1001);
	}
	
}
