/*
 * Does nothing: the constructor ignores the activity, and onSuccess has an empty body.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Agent_Member_Activity;

/**
 * AgentMemberCallback：Agent_Member_Activity 的 CancelCallback。
 * 空实现。
 */
public class AgentMemberCallback implements SuccessCallback {
    public AgentMemberCallback(Agent_Member_Activity activity) { }

    @Override
    public void onSuccess() { }
}
