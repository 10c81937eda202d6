package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Ticket_Activity;

/**
 * Opens the ticket screen with request code 1001 through the hosting activity.
 */
public class TicketOpener extends DebouncedClickListener {
	public final PosterActivity.PosterMenuHolder host;

	public TicketOpener(PosterActivity.PosterMenuHolder holder) {
		host = holder;
	}

	@Override
	public void onDebouncedClick() {
		Intent intent = new Intent(host.outer.context, Ticket_Activity.class);
		host.outer.activity.startActivityForResult(intent, 1001);
	}
}
