/*
 * Success callback whose body is empty; its constructor receives the activity and keeps nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

public class UserAgentMoneyOutDone implements SuccessCallback {

    public UserAgentMoneyOutDone(User_Agent_Money_Out_Act_Activity _outer) {
    }

    @Override
    public void onSuccess() {
        // do nothing
    }
}
