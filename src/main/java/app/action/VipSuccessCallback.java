/*
 * A SuccessCallback that ignores its activity argument and does nothing on success.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.User_Vip_Activity;

public class VipSuccessCallback implements SuccessCallback {
    public VipSuccessCallback(User_Vip_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
