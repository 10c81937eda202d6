/*
 * Opens the used-ticket page for the ticket at the bound row, passing its id under "id" and
 * waiting for a result with request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.TicketItem;

import cn.melmeto.page.Member_Ticket_Activity;
import cn.melmeto.page.Member_Ticket_Used_Activity;

public class MemberTicketOpenAction extends DebouncedClickListener {
    public final Member_Ticket_Activity.TicketAdapter owner;
    public final int position;

    public MemberTicketOpenAction(Member_Ticket_Activity.TicketAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Member_Ticket_Activity activity = owner.activity;
        int position = this.position;
        // The ticket is read from the list at click time, so the list must still have an entry at
        // this index when the click arrives.
        TicketItem item = activity.tickets.get(position);
        Intent intent = new Intent(activity.context, Member_Ticket_Used_Activity.class);
        intent.putExtra("id", item.id);
        activity.startActivityForResult(intent, 1001);
    }
}
