/*
 * Ignores its Base_Login_Activity argument and does nothing in onSuccess, giving a SuccessCallback
 * with no follow-up action.
 */
package app.action;

import cn.melmeto.page.Base_Login_Activity;

import app.callback.dialog.SuccessCallback;

public class BaseLoginEmptyListener implements SuccessCallback {
    public BaseLoginEmptyListener(Base_Login_Activity unused) {
    }

    @Override
    public void onSuccess() {
    }
}
