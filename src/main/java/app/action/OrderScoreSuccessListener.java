/*
 * A SuccessCallback whose onSuccess runs no code. The constructor does not keep the activity.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Score_View_Activity;

public class OrderScoreSuccessListener implements SuccessCallback {
    public OrderScoreSuccessListener(Order_Score_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
