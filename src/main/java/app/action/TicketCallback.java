package app.action;

import app.core.callback.dialog.CancelCallback;

import cn.melmeto.page.Ticket_Activity;

public class TicketCallback implements CancelCallback {
    public TicketCallback(Ticket_Activity activity) {
    }

    /**
     * Given to a dialog as its CancelCallback; onSuccess takes no action.
     */
    @Override
    public void onSuccess() {

    }
}
