package app.action;

import app.core.callback.dialog.CancelCallback;

import cn.melmeto.page.Order_Mall_View_Activity;

public class OrderMallViewCallback implements CancelCallback {
    public OrderMallViewCallback(Order_Mall_View_Activity activity) {
    }

    /**
     * Given to a dialog as its CancelCallback; onSuccess takes no action.
     */
    @Override
    public void onSuccess() {

    }
}
