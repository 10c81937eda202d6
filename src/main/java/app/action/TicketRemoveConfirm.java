/*
 * On a debounced click, looks up the ticket at the stored index in the parent activity's tickets
 * and opens a remove confirm dialog. TicketDeleteConfirm gets the activity, ticket and index, and
 * TicketCallback gets only the activity.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import core.base.model.TicketActItem;
import cn.melmeto.page.Ticket_Activity;

/**
 * 带确认的红包删除
 *
 */
public class TicketRemoveConfirm extends DebouncedClickListener {
    public final Ticket_Activity.TicketAdapter outer;
    public final int position;

    public TicketRemoveConfirm(Ticket_Activity.TicketAdapter inner, int position) {
        this.outer = inner; this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Ticket_Activity activity = outer.parent;
        int p = position;
        // The index must still be valid in tickets at click time.
        TicketActItem ticket = activity.tickets.get(p);

        UiHelper.showConfirm(
                activity.context,
                "确定要移除红包么？",
                new TicketDeleteConfirm(activity,ticket,p),
                new TicketCallback(activity)
        );
    }
}
