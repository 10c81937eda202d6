package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Ticket_Activity;

/**
 * Success callback that accepts the ticket activity but keeps nothing and does nothing when run.
 */
public class TicketCallback2 implements SuccessCallback {
    public TicketCallback2(Ticket_Activity activity) {
        }
    
    @Override
    public void onSuccess() {
        
    }
}
