/*
 * After the agent application request answers, shows a thank-you alert; when the alert's success
 * callback runs, the screen returns result code 1002 with an empty Intent and closes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.User_Apply_Agent_Activity;

import org.json.JSONObject;

public class ApplyAgentSuccessCallback implements JsonCallback {

    public final User_Apply_Agent_Activity activity;

    public ApplyAgentSuccessCallback(User_Apply_Agent_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json3) {
        // 申请成功后关闭页面
        UiHelper.showAlert(activity.context, "申请成功，谢谢！", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent it = new Intent();
                // The result is set before finish() so the screen that started this one receives
                // code 1002 in its result callback.
                activity.setResult(1002, it);
                activity.finish();
            }
        });
    }
}
