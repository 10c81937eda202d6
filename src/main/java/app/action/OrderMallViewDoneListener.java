package app.action;

import app.callback.Callbacks;
import cn.melmeto.page.Order_Mall_View_Activity;

/**
 * Cancel callback with no follow-up; the activity argument is not kept.
 */
public class OrderMallViewDoneListener implements Callbacks.CancelCallback {
    public OrderMallViewDoneListener(Order_Mall_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // nothing to do
    }
}
