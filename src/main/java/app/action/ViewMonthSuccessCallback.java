package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.View_Month_Activity;

/**
 * A CancelCallback that ignores its activity and whose onSuccess does nothing.
 */
public class ViewMonthSuccessCallback implements SuccessCallback {
    public ViewMonthSuccessCallback(View_Month_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
