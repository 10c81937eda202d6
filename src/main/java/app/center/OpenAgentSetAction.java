package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Agent_Set_Activity;

public class OpenAgentSetAction extends DebouncedClickListener {
	
	public final PosterActivity.PosterMenuHolder host;
	
	public OpenAgentSetAction(PosterActivity.PosterMenuHolder host) {
		this.host = host;
	}
	
	@Override
	public void onDebouncedClick() {
		Intent i = new Intent(this.host.poster.context, Agent_Set_Activity.class);
		this.host.poster.activity.startActivityForResult(i, 1001);
	}
	
}
