package app.action;

import app.callback.listener.CancelCallback;
import cn.melmeto.page.Order_Score_View_Activity;

/**
 * Cancel callback that does nothing; the activity argument is not stored.
 */
public class OrderScoreViewCallback2 implements CancelCallback {
    public OrderScoreViewCallback2(Order_Score_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
