/*
 * Handles the reply to the teacher service application: a success toast is shown first, and only
 * when its callback fires does the page return result code 1002 and close.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

import org.json.JSONObject;

public class UserTeacherApplySubmit implements JsonCallback {
    public final User_Teacher_Service_Apply_Activity activity;

    public UserTeacherApplySubmit(User_Teacher_Service_Apply_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The empty intent carries nothing, so the caller can tell the outcome only from
                // the result code.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
