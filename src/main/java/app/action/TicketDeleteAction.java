/*
 * Asks for confirmation before deleting a ticket completely. TicketDeleteCallback gets the
 * activity, ticket and position on confirm, and TicketCallback2 runs on cancel.
 */
package app.action;

import android.content.Context;

import app.callback.DebouncedClickListener;
import core.base.model.TicketActItem;
import app.util.UiHelper;

import cn.melmeto.page.Ticket_Activity;

public class TicketDeleteAction extends DebouncedClickListener {

    public final Ticket_Activity.TicketAdapter outer;
    public final int position;

    public TicketDeleteAction(Ticket_Activity.TicketAdapter adapter, int position) {
        this.outer = adapter;
        this.position = position;
    }
    @Override public void onDebouncedClick() {
        Ticket_Activity activity = outer.activity;
        // The ticket is looked up when the tap happens, so position must still index into tickets.
        TicketActItem ticket = activity.tickets.get(position);
        Context context = activity.context;
        UiHelper.showConfirm(context, "确定要彻底删除红包么？",
                new TicketDeleteCallback(activity, ticket, position),
                new TicketCallback2(activity));
    }
}
