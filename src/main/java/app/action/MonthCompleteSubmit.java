/*
 * On dialog success, gathers the month, three option values, star level and typed feedback from
 * View_Month_Activity into a form and posts it; after the server responds and a success toast with
 * an empty message finishes, the class data is reloaded and the settings view hidden.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.View_Month_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class MonthCompleteSubmit implements SuccessCallback {
    private final View_Month_Activity activity;

    public MonthCompleteSubmit(View_Month_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> input = new HashMap<>();
        // These fields are read when onSuccess runs, so they must already hold the user's
        // selections; HashMap accepts a null value and puts it in as is.
        input.put("i_month", activity.month);
        input.put("i_back_1", activity.option1);
        input.put("i_back_2", activity.option2);
        input.put("i_back_3", activity.option3);
        input.put("i_back_star", activity.starLevel);
        input.put("i_back_content", UiHelper.getValueText(activity.context,R.id.i_back_content));
        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ClassMemberComplete", input, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Reloading comes before hiding the settings view, and both wait for the
                        // toast callback.
                        activity.loadClassData(null);
                        activity.hideSettingsView();
                    }
                });
            }
        });
    }
}
