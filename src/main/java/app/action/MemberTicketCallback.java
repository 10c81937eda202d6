/*
 * A success callback for the member ticket screen whose constructor and onSuccess both do nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Member_Ticket_Activity;

public class MemberTicketCallback implements SuccessCallback {
    public MemberTicketCallback(Member_Ticket_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
