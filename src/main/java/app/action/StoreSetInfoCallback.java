package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Store_Set_Info_Activity;

/**
 * A success callback that ignores its activity argument and does nothing on success.
 */
public class StoreSetInfoCallback implements SuccessCallback {
    public StoreSetInfoCallback(Store_Set_Info_Activity activity) {}
    @Override public void onSuccess() {}
}
