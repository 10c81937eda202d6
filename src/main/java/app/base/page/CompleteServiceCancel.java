package app.base.page;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Order_Service_View_Activity;

/**
 * Leaves the service order page as it is (dialog dismissed, or the copy toast ended).
 */
public class CompleteServiceCancel implements SuccessCallback {
    public CompleteServiceCancel(Order_Service_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
