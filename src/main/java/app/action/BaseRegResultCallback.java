/*
 * Handles the registration response: copies user fields from the JSON into the "BaseUser" shared
 * preferences, then opens either the password-setting page or the main page and closes the
 * registration page.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.helper.ViewHelper;
import cn.melmeto.MainActivity;
import cn.melmeto.page.Base_Reg_Activity;
import cn.melmeto.page.Base_Reg_Psd_Activity;

import org.json.JSONObject;

public class BaseRegResultCallback implements JsonCallback {
    private final Base_Reg_Activity activity;

    public BaseRegResultCallback(Base_Reg_Activity activity) { this.activity = activity; }

    @Override
    public void onResponse(JSONObject json) {
        // Each call gets its own editor on the same "BaseUser" file; how the field is written and
        // committed is left to ViewHelper.saveJsonField.
        ViewHelper.saveJsonField(json, "u", activity.getSharedPreferences("BaseUser", 0).edit(), "i_key");
        ViewHelper.saveJsonField(json, "i_user", activity.getSharedPreferences("BaseUser", 0).edit(), "id");
        ViewHelper.saveJsonField(json, "i_birthday", activity.getSharedPreferences("BaseUser", 0).edit(), "i_birthday");
        ViewHelper.saveJsonField(json, "i_name", activity.getSharedPreferences("BaseUser", 0).edit(), "i_name");
        ViewHelper.saveJsonField(json, "i_face", activity.getSharedPreferences("BaseUser", 0).edit(), "i_face");
        ViewHelper.saveJsonField(json, "i_age", activity.getSharedPreferences("BaseUser", 0).edit(), "i_age");
        ViewHelper.saveJsonField(json, "i_sex", activity.getSharedPreferences("BaseUser", 0).edit(), "i_sex");
        // optString yields an empty string when the key is absent, so a missing value is stored as
        // "" and written with apply.
        activity.getSharedPreferences("BaseUser", 0).edit().putString("i_store_manage", json.optString("i_store_manage")).apply();
        // Only the exact string "1" leads to the password page; any other value, including a
        // missing key, goes to MainActivity.
        if (json.optString("i_psd_to_set").equals("1")) {
            activity.startActivity(new Intent(activity.context, Base_Reg_Psd_Activity.class));
        } else {
            activity.startActivity(new Intent(activity.context, MainActivity.class));
        }
        // Finishing after startActivity takes the registration page off the back stack.
        activity.finish();
    }
}
