package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Score_Activity;

public class OpenScoreAction extends DebouncedClickListener {
	
	public final PosterActivity.PosterMenuHolder host;
	
	public OpenScoreAction(PosterActivity.PosterMenuHolder host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i = new Intent(this.host.poster.context, Score_Activity.class);
		this.host.poster.activity.startActivityForResult(i, 1001);
	}
	
}
