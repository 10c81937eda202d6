package app.action;

import app.core.callback.dialog.CancelCallback;
import cn.melmeto.page.Order_Mall_View_Activity;

/**
 * A CancelCallback that ignores its activity and whose onSuccess does nothing.
 */
public class OrderMallSuccessCallback implements CancelCallback {
    public OrderMallSuccessCallback(Order_Mall_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
