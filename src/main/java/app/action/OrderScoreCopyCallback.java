package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Score_View_Activity;

/**
 * Runs after the "单号复制成功" toast; nothing follows the copy. The activity argument is not kept.
 */
public class OrderScoreCopyCallback implements SuccessCallback {
    public OrderScoreCopyCallback(Order_Score_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
