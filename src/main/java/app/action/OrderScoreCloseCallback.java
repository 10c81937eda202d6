/*
 * Provides a success callback whose onSuccess does nothing. It also keeps no reference to the
 * activity passed to its constructor.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Score_View_Activity;

public class OrderScoreCloseCallback implements SuccessCallback {
    public OrderScoreCloseCallback(Order_Score_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
