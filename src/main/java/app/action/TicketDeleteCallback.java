package app.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import core.base.model.TicketActItem;
import app.util.UiHelper;
import cn.melmeto.page.Ticket_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 说明 入口：列表——删除
 */
public class TicketDeleteCallback implements SuccessCallback {
    public final Ticket_Activity activity;
    public final TicketActItem item;
    public final int position;

    public TicketDeleteCallback(Ticket_Activity activity, TicketActItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.id);
        params.put("i_act", "i_hidden_2");
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/SetTicketActDel", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject responseObject) {
                // Removes this ticket wherever it now sits in the list. Removing before the size
                // check makes the empty view show after the last ticket is removed.
                activity.tickets.remove(item);
                activity.emptyView.setVisibility(activity.tickets.size() == 0 ? View.VISIBLE : View.GONE);
                activity.ticketAdapter.notifyDataSetChanged();
            }
        });
    }
}
