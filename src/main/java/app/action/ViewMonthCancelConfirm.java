/*
 * After the user confirms, posts a class membership cancellation for the activity's month with the
 * i_content_cancel text as the reason. On the reply it shows a success toast whose callback
 * reloads the class data and hides the settings view.
 */
package app.action;

import cn.melmeto.R;
import cn.melmeto.page.View_Month_Activity;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class ViewMonthCancelConfirm implements SuccessCallback {
    public final View_Month_Activity activity;

    public ViewMonthCancelConfirm(View_Month_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> obj2 = new HashMap<>();
        obj2.put("i_month", activity.month);
        // The reason is read when the confirmation fires, so it carries whatever the field holds
        // at that moment.
        obj2.put("i_content_cancel", UiHelper.getValueText(activity.context, R.id.i_content_cancel));
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ClassMemberCancel", obj2, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Reload and hiding happen only after the toast's callback, not as soon as
                        // the reply arrives.
                        activity.loadClassData(null);
                        activity.hideSettingsView();
                    }
                });
            }
        });
    }
}
