/*
 * Success callback whose onSuccess does nothing; the activity passed to its constructor is neither
 * stored nor used.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Agent_Money_Add_Activity;

public class AgentMoneyNoopCallback implements SuccessCallback { public AgentMoneyNoopCallback(User_Agent_Money_Add_Activity activity) {}

    @Override
    public void onSuccess() {} }
