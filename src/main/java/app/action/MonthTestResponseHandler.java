/*
 * Handles a monthly test response, either closing out a finished test or showing the content the
 * server returns.
 */
package app.action;

import android.widget.TextView;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.View_Month_Activity;

import org.json.JSONObject;

public class MonthTestResponseHandler implements JsonCallback { public final View_Month_Activity activity;

    public MonthTestResponseHandler(View_Month_Activity activity) {
        this.activity = activity;
    }

    /**
     * Status 2 means finished: after the success toast, class data reloads with null and the
     * settings view is hidden. Any other status shows i_content, stores id as applyId and passes
     * i_sort to updateTestBars.
     */
    @Override
    public void onResponse(JSONObject data){ if(data.optString("i_status").equals("2")){ UiHelper.showSuccessToast(activity.context,"测评完成",new SuccessCallback() { @Override public void onSuccess() { activity.loadClassData(null); activity.hideSettingsView(); } });} else{ ((TextView)activity.findViewById(R.id.i_test_i_content)).setText(data.optString("i_content")); activity.applyId=data.optString("id"); activity.updateTestBars(data.optString("i_sort")); } } }
