package app.action;

import app.callback.DialogCallbacks;

import cn.melmeto.page.User_Vip_Activity;

/**
 * Does nothing on success. The activity passed in is dropped.
 */
public class VipSuccessCallback implements DialogCallbacks.SuccessCallback {
    public VipSuccessCallback(User_Vip_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
