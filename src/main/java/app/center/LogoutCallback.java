/*
 * Logout confirmation handler. It blanks the stored session and profile values, sends a logout
 * request carrying this device's ID, and opens the login screen as the root of a new task. The
 * reply callback is empty, so nothing after the request depends on the server's answer.
 */
package app.center;

import android.content.Intent;
import android.text.TextUtils;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.page.Base_Login_Activity;

import org.json.JSONObject;

// 退出登录
public class LogoutCallback implements SuccessCallback {
    public final CenterFragment page;

    public LogoutCallback(CenterFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onSuccess() {
        // Keys are overwritten with an empty string rather than removed, with one apply per key;
        // the Store file holding the device ID is left intact.
        page.context.getSharedPreferences("BaseUser", 0).edit().putString("i_key", "").apply();
        page.context.getSharedPreferences("BaseUser", 0).edit().putString("id", "").apply();
        page.context.getSharedPreferences("BaseUser", 0).edit().putString("i_birthday", "").apply();
        page.context.getSharedPreferences("BaseUser", 0).edit().putString("i_name", "").apply();
        page.context.getSharedPreferences("BaseUser", 0).edit().putString("i_face", "").apply();
        page.context.getSharedPreferences("BaseUser", 0).edit().putString("i_age", "").apply();
        page.context.getSharedPreferences("BaseUser", 0).edit().putString("i_sex", "").apply();
        page.context.getSharedPreferences("BaseUser", 0).edit().putString("i_store_manage", "").apply();
        String i_deviceID = page.context.getSharedPreferences("Store", 0).getString("i_deviceID", "");
        // TextUtils.isEmpty is also true for null, so the i_deviceID parameter sent below is never
        // null.
        if (TextUtils.isEmpty(i_deviceID)) {
            i_deviceID = "";
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("i_device", "2");
        params.put("i_deviceID", i_deviceID);
        UiHelper.postRequest(page.context, "https://api.backend.example/BaseApiUser/user_login_out", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
            }
        });
        Intent intent = new Intent(page.context, Base_Login_Activity.class);
        // CLEAR_TASK combined with NEW_TASK finishes every activity in the current task, so Back
        // cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        page.startActivityForResult(intent, 1001);
    }
}
