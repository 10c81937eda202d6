/*
 * Handles the reply for the month view evaluation. When i_status is "2" it shows 测评完成, and the
 * toast callback reloads class data and hides the settings view. For any other status it opens the
 * shared settings panel in its test mode, fills the content and the title, and passes the reply's
 * id and i_sort back to the activity.
 */
package app.action;

import android.view.View;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.View_Month_Activity;

import org.json.JSONObject;

/**
 * 接口回调：测评已完成时提示并刷新，否则显示能力测评面板。
 */
public class MonthViewResponse implements JsonCallback {

    public final View_Month_Activity activity;

    public MonthViewResponse(View_Month_Activity src) {
        this.activity = src;
    }

    @Override
    public void onResponse(JSONObject json) {
        // Any other i_status, including a missing one that optString turns into "", takes the
        // panel branch.
        if (json.optString("i_status").equals("2")) {
            UiHelper.showSuccessToast(activity.context, "测评完成", new SuccessCallback() {
                @Override
                public void onSuccess() {
                    activity.loadClassData(null);
                    activity.hideSettingsView();
                }
            });

        } else {
            activity.findViewById(R.id.i_set_common_view).setVisibility(View.VISIBLE);

            View cancel = activity.findViewById(R.id.i_act_cancel);
            View mod = activity.findViewById(R.id.i_act_mod);
            View complete = activity.findViewById(R.id.i_act_complete);
            View measure = activity.findViewById(R.id.i_act_measure);
            View test = activity.findViewById(R.id.i_act_test);

            // The panel is shared by several actions, so the other four action views are hidden
            // and only the test view is shown.
            mod.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            complete.setVisibility(View.GONE);
            measure.setVisibility(View.GONE);

            test.setVisibility(View.VISIBLE);
            TextView iContent = activity.findViewById(R.id.i_test_i_content);
            iContent.setText(json.optString("i_content"));

            TextView title = activity.findViewById(R.id.i_set_common_title);
            title.setText("能力测评");
            // applyId is kept on the activity, and i_sort goes to updateTestBars as a string; both
            // are empty strings if the reply lacks them.
            activity.applyId = json.optString("id");
            activity.updateTestBars(json.optString("i_sort"));
        }
    }
}
