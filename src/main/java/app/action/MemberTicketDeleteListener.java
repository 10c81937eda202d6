/*
 * Confirmed-delete handler for one member ticket. It posts the ticket id to the delete endpoint
 * and, when a response arrives, drops the ticket from the activity's list, toggles the empty-list
 * placeholder and refreshes the adapter.
 */
package app.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Member_Ticket_Activity;
import app.model.TicketItem;

import java.util.HashMap;

import org.json.JSONObject;

public class MemberTicketDeleteListener implements SuccessCallback {
    public final Member_Ticket_Activity activity;
    public final TicketItem item;
    /**
     * Kept with the handler, but the removal below goes by the item object, not by this index.
     */
    public final int position;

    public MemberTicketDeleteListener(Member_Ticket_Activity activity, TicketItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.id);

        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ListMemberTicketDel", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                Member_Ticket_Activity a = activity;

                // Removes this ticket by identity, and only after the server
                // responds.
                a.tickets.remove(item);

                // The placeholder is shown only when this removal left the list empty.
                a.nullView.setVisibility(a.tickets.size() == 0 ? View.VISIBLE : View.GONE);
                a.adapter.notifyDataSetChanged();
            }
        });
    }
}
