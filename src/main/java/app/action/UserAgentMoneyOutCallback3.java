/*
 * A success callback for the agent withdrawal screen whose constructor and onSuccess are both
 * empty.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

public class UserAgentMoneyOutCallback3 implements SuccessCallback {
    public UserAgentMoneyOutCallback3(User_Agent_Money_Out_Act_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
