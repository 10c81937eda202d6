/*
 * Success callback that ignores the page passed to its constructor and does nothing when called.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.User_Agent_Money_Add_Activity;

/**
 * 空回调，不做任何处理。
 */
public class UserAgentMoneyAddListener implements SuccessCallback {

    public UserAgentMoneyAddListener(User_Agent_Money_Add_Activity activity) {

    }

    @Override
    public void onSuccess() {



    }
}
