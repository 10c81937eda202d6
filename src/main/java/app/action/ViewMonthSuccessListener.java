package app.action;

import app.callback.listener.CancelCallback;
import cn.melmeto.page.View_Month_Activity;

/**
 * Success hook for the month view; onSuccess does nothing and the page is not kept.
 */
public class ViewMonthSuccessListener implements CancelCallback {
    public ViewMonthSuccessListener(View_Month_Activity page) {
    }

    @Override
    public void onSuccess() {
    }
}
