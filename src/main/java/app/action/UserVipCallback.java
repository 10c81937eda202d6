package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.User_Vip_Activity;

/**
 * A success callback that ignores its activity argument and does nothing.
 */
public class UserVipCallback implements SuccessCallback {

    public UserVipCallback(User_Vip_Activity activity) {
    }
    @Override public void onSuccess() {}
}
