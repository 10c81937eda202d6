/*
 * Completes an SMS code login by copying user fields from the JSON response into the private
 * BaseUser shared preferences. It then opens either the password setup screen or the main screen.
 * Finally it finishes the login activity so it leaves the back stack.
 */
package app.action;

import android.content.Context;
import android.content.Intent;

import app.callback.JsonCallback;
import app.helper.ViewHelper;

import cn.melmeto.MainActivity;
import cn.melmeto.page.Base_Login_Sms_Activity;
import cn.melmeto.page.Base_Reg_Psd_Activity;

import org.json.JSONObject;

public class LoginSmsCallback implements JsonCallback {

    public final Base_Login_Sms_Activity activity;

    public LoginSmsCallback(Base_Login_Sms_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Each call gets its own editor on the same BaseUser file; response key u pairs with
        // preference key i_key and i_user pairs with id, while the other five keep the same name
        // on both sides.
        ViewHelper.saveJsonField(response, "u", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_key");
        ViewHelper.saveJsonField(response, "i_user", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "id");
        ViewHelper.saveJsonField(response, "i_birthday", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_birthday");
        ViewHelper.saveJsonField(response, "i_name", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_name");
        ViewHelper.saveJsonField(response, "i_face", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_face");
        ViewHelper.saveJsonField(response, "i_age", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_age");
        ViewHelper.saveJsonField(response, "i_sex", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_sex");
        // i_store_manage is written directly from optString, so a missing key stores an empty
        // string; apply saves asynchronously.
        activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit().putString("i_store_manage", response.optString("i_store_manage")).apply();
        // Only the exact string "1" in i_psd_to_set leads to password setup; any other value,
        // including a missing key, goes to MainActivity.
        if (response.optString("i_psd_to_set").equals("1")) {
            activity.startActivity(new Intent(activity.context,
                    Base_Reg_Psd_Activity.class));
        } else {
            activity.startActivity(new Intent(activity.context,
                    MainActivity.class));
        }
        activity.finish();
    }
}
