package app.action;

import app.core.callback.dialog.CancelCallback;
import cn.melmeto.page.Agent_Set_Group_Activity;

/**
 * A CancelCallback that ignores its activity and whose onSuccess does nothing.
 */
public class AgentGroupSuccessCallback implements CancelCallback {
    public AgentGroupSuccessCallback(Agent_Set_Group_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
