/*
 * Debounced click that opens Product_Seckill_Activity through the store fragment's activity, so
 * the result for request code 1001 goes to that activity.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Seckill_Activity;

public class OpenProductSeckillAction extends DebouncedClickListener {
	
	public final StoreFragment.BlockAdapter host;
	
	public OpenProductSeckillAction(StoreFragment.BlockAdapter host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i = new Intent(this.host.outer.Context_This, Product_Seckill_Activity.class);
		this.host.outer.activity.startActivityForResult(i, 1001);
	}
	
}
