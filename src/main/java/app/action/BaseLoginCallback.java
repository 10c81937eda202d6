/*
 * Handles a successful login response by copying user fields from the JSON into the "BaseUser"
 * private preferences, then opening the main screen and closing the login page. Most keys are
 * stored under the same name, but the JSON "u" is stored as "i_key" and "i_user" as "id".
 */
package app.action;

import android.content.Context;
import android.content.Intent;

import app.callback.JsonCallback;
import app.helper.ViewHelper;
import cn.melmeto.MainActivity;
import cn.melmeto.page.Base_Login_Activity;

import org.json.JSONObject;

public class BaseLoginCallback implements JsonCallback {
    public final Base_Login_Activity activity;

    public BaseLoginCallback(Base_Login_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // Each call opens its own editor, so whether and when each field is written depends on how
        // ViewHelper.saveJsonField commits it.
        ViewHelper.saveJsonField(json, "u", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_key");
        ViewHelper.saveJsonField(json, "i_user", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "id");
        ViewHelper.saveJsonField(json, "i_birthday", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_birthday");
        ViewHelper.saveJsonField(json, "i_name", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_name");
        ViewHelper.saveJsonField(json, "i_face", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_face");
        ViewHelper.saveJsonField(json, "i_age", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_age");
        ViewHelper.saveJsonField(json, "i_sex", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_sex");
        ViewHelper.saveJsonField(json, "i_store_manage", activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit(), "i_store_manage");

        // The main screen is started before finish(), so the login page is taken off the back
        // stack once the user is in.
        Intent intent = new Intent(activity.context, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
