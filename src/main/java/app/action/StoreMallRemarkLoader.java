/*
 * Fills the mall remark settings from a reply: i_mall_remark_alert goes into its value text and
 * i_mall_remark_alert_must sets the switch with the same id, both read as strings that are empty
 * when absent.
 */
package app.action;

import cn.melmeto.R;
import cn.melmeto.page.Store_Set_Mall_Remark_Activity;

import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

public class StoreMallRemarkLoader implements JsonCallback {
    public final Store_Set_Mall_Remark_Activity activity;

    public StoreMallRemarkLoader(Store_Set_Mall_Remark_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.setValueText(activity.context, R.id.i_mall_remark_alert, json.optString("i_mall_remark_alert"));
        UiHelper.setSwitchValue(activity.context, R.id.i_mall_remark_alert_must, json.optString("i_mall_remark_alert_must"));
    }
}
