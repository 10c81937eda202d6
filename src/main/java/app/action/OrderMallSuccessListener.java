/*
 * A SuccessCallback whose onSuccess runs no code. The constructor does not keep the activity.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Mall_View_Activity;

public class OrderMallSuccessListener implements SuccessCallback {
    public OrderMallSuccessListener(Order_Mall_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
