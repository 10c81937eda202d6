package app.action;

import app.callback.DialogCallbacks;
import cn.melmeto.page.Member_Agent_Activity;

/**
 * Cancel callback that does nothing. The activity argument is not kept.
 */
public class MemberAgentEmptyCallback implements DialogCallbacks.CancelCallback {

    public MemberAgentEmptyCallback(Member_Agent_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
