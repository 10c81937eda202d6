package app.action;

import app.callback.ImagePicker;
import cn.melmeto.page.Member_Ticket_Activity;

public class MemberTicketCallback implements ImagePicker.CancelCallback {
    public MemberTicketCallback(Member_Ticket_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
