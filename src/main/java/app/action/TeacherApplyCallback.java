/*
 * Confirms a teacher application by showing an alert that asks the user to wait for review; when
 * the alert's callback fires, it returns result code 1002 and finishes the page.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.User_Apply_Teacher_Activity;

import org.json.JSONObject;

public class TeacherApplyCallback implements JsonCallback {
    private final User_Apply_Teacher_Activity activity;

    public TeacherApplyCallback(User_Apply_Teacher_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The dialog is built on activity.pageContext, not on the context field the other
        // callbacks use.
        UiHelper.showAlert(activity.pageContext, "提交成功，请等待审核！", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
