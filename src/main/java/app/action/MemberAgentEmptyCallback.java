/*
 * A dialog success callback that ignores its activity argument and does nothing on success.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Member_Agent_Activity;

public class MemberAgentEmptyCallback implements SuccessCallback {

    public MemberAgentEmptyCallback(Member_Agent_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
