/*
 * Provides a success callback that ignores the activity it is given and does nothing when
 * onSuccess is called.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Score_View_Activity;

public class OrderScoreViewCallback2 implements SuccessCallback {
    public OrderScoreViewCallback2(Order_Score_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
