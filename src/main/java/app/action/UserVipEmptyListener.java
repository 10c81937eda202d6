/*
 * Ignores its User_Vip_Activity argument and does nothing in onSuccess, giving a SuccessCallback
 * with no follow-up.
 */
package app.action;

import cn.melmeto.page.User_Vip_Activity;

import app.callback.dialog.SuccessCallback;

public class UserVipEmptyListener implements SuccessCallback {
    public UserVipEmptyListener(User_Vip_Activity unused) {
    }

    @Override
    public void onSuccess() {
    }
}
