/*
 * After the server answers a change to the i_user_money setting, sets that switch to the returned
 * i_value and lets the activity update its visibility. It then shows a success toast whose
 * callback does nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Set_Money_Activity;

import org.json.JSONObject;

public class SetMoneyCallback3 implements JsonCallback {

    public final Set_Money_Activity activity;

    public SetMoneyCallback3(Set_Money_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        UiHelper.setSwitchValue(activity.context, R.id.i_user_money, response.optString("i_value"));
        // Runs after the switch holds the new value, so any reading of it inside updateVisibility
        // sees the server's value.
        activity.updateVisibility();
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }
}
