/*
 * A success callback whose constructor ignores the activity and whose onSuccess does nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Agent_Money_Out_Activity;

public class AgentMoneyOutCallback implements SuccessCallback {
    public AgentMoneyOutCallback(Agent_Money_Out_Activity ignoredActivity) {
    }
    @Override public void onSuccess() {
    }
}
