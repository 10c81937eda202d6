/*
 * A no-op success callback for the VIP screen; neither the constructor nor onSuccess does
 * anything.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Vip_Activity;

public class UserVipEmptyCallback implements SuccessCallback {

    public UserVipEmptyCallback(User_Vip_Activity activity) { }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
