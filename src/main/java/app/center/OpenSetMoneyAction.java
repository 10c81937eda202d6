/*
 * Debounced click that opens Set_Money_Activity through the store fragment's activity, so the
 * result for request code 1001 goes to that activity.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Set_Money_Activity;

public class OpenSetMoneyAction extends DebouncedClickListener {
	
	public final StoreFragment.BlockAdapter host;
	
	public OpenSetMoneyAction(StoreFragment.BlockAdapter host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i = new Intent(this.host.outer.Context_This, Set_Money_Activity.class);
		this.host.outer.activity.startActivityForResult(i, 1001);
	}
	
}
