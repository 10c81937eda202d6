/*
 * Handles the reply to a monthly settings save by showing a success toast. After the toast reports
 * success, it reloads the class data with a null argument and hides the settings view.
 */
package app.action;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.View_Month_Activity;

import org.json.JSONObject;

public class ViewMonthCallback implements JsonCallback {
    public final View_Month_Activity activity;

    public ViewMonthCallback(View_Month_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // The reload runs before the view is hidden, both after the toast succeeds.
                activity.loadClassData(null);
                activity.hideSettingsView();
            }
        });
    }
}
