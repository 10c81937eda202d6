package app.action;

import app.callback.DialogCallbacks;
import cn.melmeto.page.User_Apply_Store_Activity;

/**
 * Success callback that does nothing. The activity argument is not kept.
 */
public class UserApplyStoreEmptyCallback implements DialogCallbacks.SuccessCallback {

    public UserApplyStoreEmptyCallback(User_Apply_Store_Activity activity) { }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
