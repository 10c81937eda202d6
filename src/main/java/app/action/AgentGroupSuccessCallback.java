/*
 * A SuccessCallback whose onSuccess runs no code. The constructor does not keep the activity it is
 * given.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Agent_Set_Group_Activity;

public class AgentGroupSuccessCallback implements SuccessCallback {
    public AgentGroupSuccessCallback(Agent_Set_Group_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
