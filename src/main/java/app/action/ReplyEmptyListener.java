/*
 * A success callback for the reply page whose onSuccess does nothing; the page argument is
 * dropped.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Reply_Activity;

public class ReplyEmptyListener implements SuccessCallback {
   public ReplyEmptyListener(Reply_Activity activity) {}
   @Override
   public void onSuccess() {
   }
}
