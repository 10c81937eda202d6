/*
 * Ignores its Ticket_Add_Activity argument and does nothing with the reply, giving a JsonCallback
 * with no follow-up action.
 */
package app.action;

import cn.melmeto.page.Ticket_Add_Activity;

import app.callback.JsonCallback;

import org.json.JSONObject;

public class TicketAddEmptyCallback implements JsonCallback {
    public TicketAddEmptyCallback(Ticket_Add_Activity unused) {
    }

    @Override
    public void onResponse(JSONObject json) {
    }
}
