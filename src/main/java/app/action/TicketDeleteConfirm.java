/*
 * Runs when the user confirms deleting a ticket activity. It posts the ticket id with i_act
 * "i_hidden_1" to the delete endpoint. Once a response arrives, it removes the ticket from the
 * page's tickets list, updates the empty view and refreshes ticketAdapter.
 */
package app.action;

import android.view.View;

import cn.melmeto.page.Ticket_Activity;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import core.base.model.TicketActItem;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class TicketDeleteConfirm implements SuccessCallback {
   public final Ticket_Activity activity;
   public final TicketActItem item;
   public final int position;
   public TicketDeleteConfirm(Ticket_Activity activity, TicketActItem item, int position) {
      this.activity = activity;
      this.item = item;
      this.position = position;
   }
   @Override
   public void onSuccess() {
      HashMap<String, String> map = new HashMap<>();
      map.put("id", this.item.id);
      // The list is updated only inside the response callback, so the row stays visible until the
      // server answers.
      map.put("i_act", "i_hidden_1");
      UiHelper.postRequest(
         activity.context, "https://api.app.example/BaseApiUser/SetTicketActDel", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
               // Removes this ticket wherever it now sits in the list.
               activity.tickets.remove(item);
               // The empty view becomes VISIBLE only when this removal leaves 0 tickets; any
               // remaining ticket keeps it GONE.
               activity.emptyView.setVisibility(activity.tickets.size() == 0 ? View.VISIBLE : View.GONE);
               activity.ticketAdapter.notifyDataSetChanged();
            }
         });
   }
}
