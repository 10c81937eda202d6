/*
 * Handles the delete button on a coupon row. It looks up the ticket at the row's position and
 * opens a confirm dialog, handing it a delete listener and a second callback for the dialog.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.TicketItem;
import app.util.UiHelper;
import cn.melmeto.page.Member_Ticket_Activity;

/**
 * MemberTicketDeleteAction：优惠券列表项删除按钮回调。
 * 弹确认框后执行删除。
 */
public class MemberTicketDeleteAction extends DebouncedClickListener {
    public final Member_Ticket_Activity.TicketAdapter owner;
    public final int position;

    public MemberTicketDeleteAction(Member_Ticket_Activity.TicketAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Member_Ticket_Activity activity = owner.activity;
        int index = position;
        // The position is the one captured when the listener was built. It must still be within
        // tickets, or get throws IndexOutOfBoundsException.
        TicketItem ticket = activity.tickets.get(index);
        // The delete listener receives both the ticket and its index, so it can act on either.
        UiHelper.showConfirm(activity.context, "确定要删除此优惠券么？", new MemberTicketDeleteListener(activity, ticket, index), new MemberTicketCallback(activity));
    }
}
