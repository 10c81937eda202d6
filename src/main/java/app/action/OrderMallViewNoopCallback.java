/*
 * Success callback that does nothing; the activity handed to its constructor is ignored and not
 * stored.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Mall_View_Activity;

public class OrderMallViewNoopCallback implements SuccessCallback {
    public OrderMallViewNoopCallback(Order_Mall_View_Activity _outer) {
        // Nothing to do
    }

    @Override
    public void onSuccess() {
        // No operation
    }
}
