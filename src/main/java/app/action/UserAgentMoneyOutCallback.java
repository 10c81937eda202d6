/*
 * SuccessCallback for the agent money-out page; the constructor keeps no reference and onSuccess
 * takes no action.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

public class UserAgentMoneyOutCallback implements SuccessCallback {
    public UserAgentMoneyOutCallback(User_Agent_Money_Out_Act_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
