/*
 * Applies the server's i_value to the money-add switch. It then has the activity update its
 * visibility and shows a success toast whose completion does nothing.
 */
package app.action;

import android.content.Context;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Set_Money_Activity;

import org.json.JSONObject;

public class SetMoneyCallback implements JsonCallback {
    public SetMoneyCallback(Set_Money_Activity activity) {
        this.activity = activity;
    }

    public final Set_Money_Activity activity;

    @Override public void onResponse(JSONObject json) {
        Context context = activity.context;
        UiHelper.setSwitchValue(context, R.id.i_user_money_add_input, json.optString("i_value"));
        // This runs after the switch is set, so the visibility reflects the new value.
        activity.updateVisibility();
        UiHelper.showSuccessToast(context, "", new SuccessCallback() {
            @Override public void onSuccess() {
            }
        });
    }
}
