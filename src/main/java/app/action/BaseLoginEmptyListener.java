package app.action;

import cn.melmeto.page.Base_Login_Activity;

import app.core.callback.Callbacks;

/**
 * Success handler that does nothing. The activity argument is discarded.
 */
public class BaseLoginEmptyListener implements Callbacks.SuccessCallback {
    public BaseLoginEmptyListener(Base_Login_Activity unused) {
    }

    @Override
    public void onSuccess() {
    }
}
