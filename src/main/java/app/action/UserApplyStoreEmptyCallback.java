/*
 * A success callback for the store application screen that ignores its activity and does nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Apply_Store_Activity;

public class UserApplyStoreEmptyCallback implements SuccessCallback {

    public UserApplyStoreEmptyCallback(User_Apply_Store_Activity activity) { }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
