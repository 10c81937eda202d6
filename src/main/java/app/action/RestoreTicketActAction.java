/*
 * Confirmation callback that un-hides a ticket activity: it posts its id with i_act "i_hidden_0"
 * to SetTicketActDel and, on a JSON answer, removes it from the screen's list, shows the empty
 * view if none remain, and redraws.
 */
package app.action;

import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import core.base.model.TicketActItem;
import cn.melmeto.page.Ticket_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class RestoreTicketActAction implements SuccessCallback {

    public final Ticket_Activity activity;
    public final TicketActItem item;
    public final int position;

    public RestoreTicketActAction(Ticket_Activity activity, TicketActItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        // 执行恢复显示
        HashMap<String, String> data2 = new HashMap<>();
        data2.put("id", item.id);
        data2.put("i_act", "i_hidden_0");

        // The row is removed only after the server answers.
        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/SetTicketActDel", data2, new JsonCallback() {
            // Only a JSON answer gets here; List.remove(Object) takes out the first entry equal to
            // item, and the empty view appears only when the size reaches 0.
            @Override
            public void onResponse(JSONObject json2) {
                // 从列表移除
                activity.tickets.remove(item);
                // 检查空状态
                activity.emptyView.setVisibility(activity.tickets.size() == 0 ? View.VISIBLE : View.GONE);
                // Notified last so the redraw sees the list after removal.
                activity.ticketAdapter.notifyDataSetChanged();
            }
        });
    }
}
