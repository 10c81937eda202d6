/*
 * On a debounced tap, flips the checked flag of the ticket field at position and redraws the list.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Member_Ticket_Add_Activity;
import cn.melmeto.page.Member_Ticket_Add_Activity.TicketAddHolder;

public class ToggleTicketSelectedAction extends DebouncedClickListener {

    public final TicketAddHolder owner;
    public final int position;

    public ToggleTicketSelectedAction(TicketAddHolder owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Member_Ticket_Add_Activity activity = owner.activity;
        // XOR with true inverts the flag: true becomes false and false becomes true.
        activity.fieldItems.get(position).checked ^= true;
        activity.fieldAdapter.notifyDataSetChanged();
    }
}
