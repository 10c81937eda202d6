/*
 * A success callback for the used-ticket page that does nothing when invoked; the page argument is
 * not stored.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Member_Ticket_Used_Activity;

public class MemberTicketUsedEmptyListener implements SuccessCallback {
   public MemberTicketUsedEmptyListener(Member_Ticket_Used_Activity activity) {}
   @Override
   public void onSuccess() {
   }
}
