/*
 * Handles a debounced click on one ticket row by opening the ticket edit page with that ticket's
 * id, started for a result with request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import core.base.model.TicketActItem;
import cn.melmeto.page.Ticket_Activity;
import cn.melmeto.page.Ticket_Mod_Activity;

public class TicketModTask extends DebouncedClickListener {
    public final Ticket_Activity.TicketAdapter owner;
    public final int position;

    public TicketModTask(Ticket_Activity.TicketAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // The ticket is looked up in the activity's current tickets list at click time.
        TicketActItem item = owner.activity.tickets.get(position);
        Intent intent = new Intent(owner.activity.context, Ticket_Mod_Activity.class);
        intent.putExtra("id", item.id);
        // Request code 1001 lets the list activity recognize the edit page's result.
        owner.activity.startActivityForResult(intent, 1001);
    }
}
