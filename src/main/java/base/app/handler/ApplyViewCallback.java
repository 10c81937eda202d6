/*
 * Response handler that copies a sign-up's name, phone, remark and reply from the JSON into the
 * matching fields of the edit form.
 */
package base.app.handler;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Active_Apply_Mod_Activity;

import org.json.JSONObject;

/**
 * Fills the sign-up edit form from ListActiveApplyView.
 */
public class ApplyViewCallback implements JsonCallback {
    public final Active_Apply_Mod_Activity activity;

    public ApplyViewCallback(Active_Apply_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // optString gives an empty string for a missing key, so an absent field clears its input
        // instead of throwing.
        UiHelper.setValueText(activity.context, R.id.i_name, json.optString("i_name"));
        UiHelper.setValueText(activity.context, R.id.i_tel, json.optString("i_tel"));
        UiHelper.setValueText(activity.context, R.id.i_remark, json.optString("i_remark"));
        UiHelper.setValueText(activity.context, R.id.i_reply, json.optString("i_reply"));
    }
}
