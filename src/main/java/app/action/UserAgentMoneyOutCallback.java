package app.action;

import app.core.callback.dialog.CancelCallback;

import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

public class UserAgentMoneyOutCallback implements CancelCallback {
    public UserAgentMoneyOutCallback(User_Agent_Money_Out_Act_Activity activity) {
    }

    /**
     * Given to a dialog as its CancelCallback; onSuccess takes no action.
     */
    @Override
    public void onSuccess() {

    }
}
