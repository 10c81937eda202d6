/*
 * Handles the submit response of User_Apply_City_Activity by showing a confirmation alert. When
 * the alert reports success, the page returns result 1002 and closes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.User_Apply_City_Activity;

import org.json.JSONObject;

public class UserApplySubmitCallback implements JsonCallback {
    public final User_Apply_City_Activity activity;

    public UserApplySubmitCallback(User_Apply_City_Activity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(JSONObject response) {
        UiHelper.showAlert(activity.context, "提交成功，请等待回复！", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent=new Intent();
                // The caller's onActivityResult gets 1002 only after the alert's callback runs.
                activity.setResult(1002,intent);
                activity.finish();
            }
        });
    }
}
