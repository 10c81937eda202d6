/*
 * After a successful request, shows a success toast without reading the response. From the toast's
 * callback it reloads the class data with a null argument and then hides the settings view.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.page.View_Month_Activity;

import org.json.JSONObject;

public class ViewMonthCallback2 implements JsonCallback {
    public final View_Month_Activity activity;

    public ViewMonthCallback2(View_Month_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                activity.loadClassData(null);
                activity.hideSettingsView();
            }
        });
    }
}
