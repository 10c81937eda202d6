package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Activity;

public class OpenProductAction extends DebouncedClickListener {
	
	public final PosterActivity.PosterMenuHolder host;
	
	public OpenProductAction(PosterActivity.PosterMenuHolder host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i = new Intent(this.host.poster.context, Product_Activity.class);
		this.host.poster.activity.startActivityForResult(i, 1001);
	}
	
}
