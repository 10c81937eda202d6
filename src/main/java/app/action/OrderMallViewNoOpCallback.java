package app.action;

import app.callback.dialog.SuccessCallback2;
import cn.melmeto.page.Order_Mall_View_Activity;

/**
 * Success callback that does nothing. The activity argument is ignored.
 */
public class OrderMallViewNoOpCallback implements SuccessCallback2 {
    public OrderMallViewNoOpCallback(Order_Mall_View_Activity a) {}
    @Override public void onSuccess() {}
}
