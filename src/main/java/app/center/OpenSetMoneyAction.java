package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Set_Money_Activity;

public class OpenSetMoneyAction extends DebouncedClickListener {
	
	public final PosterActivity.PosterMenuHolder host;
	
	public OpenSetMoneyAction(PosterActivity.PosterMenuHolder host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i = new Intent(this.host.poster.context, Set_Money_Activity.class);
		this.host.poster.activity.startActivityForResult(i, 1001);
	}
	
}
