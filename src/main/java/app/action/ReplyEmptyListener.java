package app.action;

import app.callback.dialog.CancelCallback;

import cn.melmeto.page.Reply_Activity;

/**
 * Does nothing; the activity argument is not kept.
 */
public class ReplyEmptyListener implements CancelCallback {
   public ReplyEmptyListener(Reply_Activity activity) {}
   @Override
   public void onSuccess() {
   }
}
