/*
 * Supplies a SuccessCallback whose onSuccess does nothing; the Order_Score_View_Activity argument
 * is not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Score_View_Activity;

public class OrderScoreViewCallback3 implements SuccessCallback {
    public OrderScoreViewCallback3(Order_Score_View_Activity activity) { }
    @Override
    public void onSuccess() {
    }
}
