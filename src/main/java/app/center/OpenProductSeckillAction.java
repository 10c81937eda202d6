package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Seckill_Activity;

public class OpenProductSeckillAction extends DebouncedClickListener {
	
	public final PosterActivity.PosterMenuHolder host;
	
	public OpenProductSeckillAction(PosterActivity.PosterMenuHolder host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i = new Intent(this.host.poster.context, Product_Seckill_Activity.class);
		this.host.poster.activity.startActivityForResult(i, 1001);
	}
	
}
