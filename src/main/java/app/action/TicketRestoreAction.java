/*
 * Handles a debounced tap on a ticket-activity row. It fetches the ticket at the captured position
 * from the page's tickets list and shows a confirmation before restoring it.
 */
package app.action;

import app.callback.DebouncedClickListener;
import core.base.model.TicketActItem;
import app.util.UiHelper;

import cn.melmeto.page.Ticket_Activity;

public class TicketRestoreAction extends DebouncedClickListener {

	public final Ticket_Activity.TicketAdapter parent;
	public final int position;

	public TicketRestoreAction(Ticket_Activity.TicketAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onDebouncedClick() {
		Ticket_Activity pageCtx = parent.activity;
		int pos = position;
		// The ticket is resolved when tapped, so position must still index the current tickets
		// list.
		TicketActItem item = pageCtx.tickets.get(pos);
		// Confirming runs RestoreTicketActAction. Cancelling runs TicketNoOpCallback.
		UiHelper.showConfirm(
			pageCtx.context, "确定要恢复显示红包么？", new RestoreTicketActAction(pageCtx, item, pos), new TicketNoOpCallback(pageCtx)
		);
	}
}
