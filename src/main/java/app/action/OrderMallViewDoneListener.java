/*
 * No-op success callback for the order view screen; the activity passed in is not stored.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Mall_View_Activity;

public class OrderMallViewDoneListener implements SuccessCallback {
    public OrderMallViewDoneListener(Order_Mall_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // nothing to do
    }
}
