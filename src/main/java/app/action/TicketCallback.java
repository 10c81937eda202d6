/*
 * SuccessCallback for the ticket page; the constructor stores nothing and onSuccess does nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Ticket_Activity;

public class TicketCallback implements SuccessCallback {
    public TicketCallback(Ticket_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
