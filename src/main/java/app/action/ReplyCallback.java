package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Reply_Activity;

/**
 * Success callback that accepts the reply activity but keeps nothing and does nothing when run.
 */
public class ReplyCallback implements SuccessCallback {
    public ReplyCallback(Reply_Activity activity) {
        }
    
    @Override
    public void onSuccess() {
        
    }
}
