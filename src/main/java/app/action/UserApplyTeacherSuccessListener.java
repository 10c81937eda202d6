package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Apply_Teacher_Activity;

/**
 * A SuccessCallback whose constructor ignores the given User_Apply_Teacher_Activity and whose
 * onSuccess does nothing at all.
 */
public class UserApplyTeacherSuccessListener implements SuccessCallback {
    public UserApplyTeacherSuccessListener(User_Apply_Teacher_Activity page) {
    }

    @Override
    public void onSuccess() {
    }
}
