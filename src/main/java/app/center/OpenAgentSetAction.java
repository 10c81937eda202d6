/*
 * Debounced click that opens Agent_Set_Activity through the store fragment's activity, so the
 * result for request code 1001 goes to that activity.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Agent_Set_Activity;

public class OpenAgentSetAction extends DebouncedClickListener {
	
	public final StoreFragment.BlockAdapter host;
	
	public OpenAgentSetAction(StoreFragment.BlockAdapter host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i = new Intent(this.host.outer.Context_This, Agent_Set_Activity.class);
		this.host.outer.activity.startActivityForResult(i, 1001);
	}
	
}
