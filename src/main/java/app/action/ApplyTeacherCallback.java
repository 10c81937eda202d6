/*
 * Handles the server reply to a teacher application by showing the returned message and closing
 * the application page.
 */
package app.action;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.User_Apply_Teacher_Activity;

import org.json.JSONObject;

public class ApplyTeacherCallback implements JsonCallback {
    public final User_Apply_Teacher_Activity activity;

    public ApplyTeacherCallback(User_Apply_Teacher_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // Only the status string "1" shows an alert, and the page finishes once the alert reports
        // success. Any other status, including a missing one, does nothing.
        if (json.optString("i_status").equals("1")) {
            UiHelper.showAlert(activity.pageContext, json.optString("i_msg"), new SuccessCallback() {
                @Override
                public void onSuccess() {
                    activity.finish();
                }
            });
        }
    }
}
