package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Ad_Activity;

public class OpenAdAction extends DebouncedClickListener {
	
	public final PosterActivity.PosterMenuHolder host;
	
	public OpenAdAction(PosterActivity.PosterMenuHolder host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i = new Intent(this.host.poster.context, Ad_Activity.class);
		i.putExtra("i_type", "1");
		this.host.poster.activity.startActivityForResult(i, 1001);
	}
	
}
