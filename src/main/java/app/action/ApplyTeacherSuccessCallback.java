/*
 * A SuccessCallback that keeps nothing from its activity argument and does nothing when onSuccess
 * is called.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.User_Apply_Teacher_Activity;

public class ApplyTeacherSuccessCallback implements SuccessCallback {
    public ApplyTeacherSuccessCallback(User_Apply_Teacher_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
