package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.View_Month_Activity;

/**
 * A SuccessCallback whose constructor ignores the given View_Month_Activity and whose onSuccess
 * does nothing.
 */
public class ViewMonthSuccessListener implements SuccessCallback {
    public ViewMonthSuccessListener(View_Month_Activity page) {
    }

    @Override
    public void onSuccess() {
    }
}
