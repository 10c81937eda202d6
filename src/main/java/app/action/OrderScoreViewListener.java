/*
 * Success callback that ignores the page passed to its constructor and does nothing when called.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Order_Score_View_Activity;

/**
 * 空回调，不做任何处理。
 */
public class OrderScoreViewListener implements SuccessCallback {

    public OrderScoreViewListener(Order_Score_View_Activity activity) {

    }

    @Override
    public void onSuccess() {


    }
}
