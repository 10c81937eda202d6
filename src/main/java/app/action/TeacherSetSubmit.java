/*
 * Handles the reply to a teacher-settings submit by showing an alert that the submission needs
 * review. Once the alert is acknowledged, the screen returns result code 1002 with an empty Intent
 * and closes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.User_Teacher_Set_Activity;

import org.json.JSONObject;

public class TeacherSetSubmit implements JsonCallback {
    public final User_Teacher_Set_Activity activity;

    public TeacherSetSubmit(User_Teacher_Set_Activity activity) { this.activity = activity; }

    @Override
    public void onResponse(JSONObject object) {
        UiHelper.showAlert(this.activity.context,"提交成功，审核后可更新！", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The result is set only after the alert's callback fires.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }

}
