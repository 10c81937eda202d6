/*
 * Success callback for Ticket_Activity whose onSuccess does nothing. The activity argument is not
 * kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Ticket_Activity;

public class TicketNoOpCallback implements SuccessCallback {
    public TicketNoOpCallback(Ticket_Activity a) {}
    @Override public void onSuccess() {}
}
