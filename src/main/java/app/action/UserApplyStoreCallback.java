/*
 * After the store application request returns, records locally that the user manages a store and
 * alerts the user. When the alert is dismissed, it restarts MainActivity as a fresh task.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.MainActivity;
import cn.melmeto.page.User_Apply_Store_Activity;

import org.json.JSONObject;

public class UserApplyStoreCallback implements JsonCallback {

    public final User_Apply_Store_Activity activity;

    public UserApplyStoreCallback(User_Apply_Store_Activity activity) {
        this.activity = activity;
    }
    @Override public void onResponse(JSONObject json) {
        // Mode 0 is a private preferences file. apply writes in the background, so the flag is
        // stored before the alert without blocking.
        activity.getSharedPreferences("BaseUser", 0)
                .edit().putString("i_store_manage", "1").apply();
        String msg = "提交成功，请到首页创建小程序！";
        UiHelper.showAlert(activity.pageContext, msg, new SuccessCallback() {
            @Override public void onSuccess() {
                Intent intent = new Intent(activity.pageContext, MainActivity.class);
                // 清空所有的 Task/Activity
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.pageContext.startActivity(intent);
                activity.finish();
            }
        });
    }
}
