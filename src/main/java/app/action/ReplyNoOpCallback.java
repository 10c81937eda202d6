/*
 * Success callback for Reply_Activity whose onSuccess does nothing. The activity argument is not
 * kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Reply_Activity;

public class ReplyNoOpCallback implements SuccessCallback {
    public ReplyNoOpCallback(Reply_Activity a) {}
    @Override public void onSuccess() {}
}
