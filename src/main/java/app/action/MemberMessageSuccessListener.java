/*
 * A SuccessCallback whose constructor ignores the given Member_Message_Activity and whose
 * onSuccess does nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Member_Message_Activity;

public class MemberMessageSuccessListener implements SuccessCallback {
    public MemberMessageSuccessListener(Member_Message_Activity page) {
    }

    @Override
    public void onSuccess() {
    }
}
