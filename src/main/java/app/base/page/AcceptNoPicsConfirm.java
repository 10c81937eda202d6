package app.base.page;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Order_Service_View_Activity;

/**
 * Accepts the service order without pictures; remark and customer notice go only when switched on.
 */
public class AcceptNoPicsConfirm implements SuccessCallback {
    public final Order_Service_View_Activity activity;

    public AcceptNoPicsConfirm(Order_Service_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AcceptWithPicsConfirm.accept(activity, "");
    }
}
