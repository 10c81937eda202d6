/*
 * No-op success callback for the User_Agent_Money_Out_Act_Activity screen; the activity passed to
 * the constructor is not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

public class UserAgentMoneyOutDoneListener implements SuccessCallback {
    public UserAgentMoneyOutDoneListener(User_Agent_Money_Out_Act_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // nothing to do
    }
}
