/*
 * Success callback for Order_Mall_View_Activity whose onSuccess does nothing. The activity
 * argument is not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Mall_View_Activity;

public class OrderMallViewNoOpCallback implements SuccessCallback {
    public OrderMallViewNoOpCallback(Order_Mall_View_Activity a) {}
    @Override public void onSuccess() {}
}
