/*
 * Success callback that takes no action; the activity given to the constructor is dropped.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

public class UserAgentMoneyOutNoopCallback implements SuccessCallback {
    public UserAgentMoneyOutNoopCallback(User_Agent_Money_Out_Act_Activity _outer) {
        // nothing to do
    }

    @Override
    public void onSuccess() {
        // do nothing
    }
}
