/*
 * Handles the reply to a money setting change by setting the switch from the returned "i_value"
 * and updating visibility on the page. It then shows a success toast.
 */
package app.action;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Set_Money_Activity;

import org.json.JSONObject;

public class SetMoneyCallback2 implements JsonCallback {
    public final Set_Money_Activity activity;

    public SetMoneyCallback2(Set_Money_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.setSwitchValue(activity.context, R.id.i_user_money_add_select, json.optString("i_value"));
        // The visibility update runs after the switch is set, so it reflects the new value.
        this.activity.updateVisibility();
        UiHelper.showSuccessToast(activity.context, "", new SetMoneyCallback3());
    }

    /**
     * The toast's callback does nothing, so the page stays open after the toast.
     */
    private static class SetMoneyCallback3 implements SuccessCallback {
        SetMoneyCallback3() {
        }

        @Override
        public void onSuccess() {
        }
    }
}
