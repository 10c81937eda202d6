/*
 * Fills the sign-up detail page from the server's JSON answer, setting the phone row and the plain
 * value rows.
 */
package core.app.callback;

import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Active_Apply_View_Activity;

import org.json.JSONObject;

/**
 * Shows one sign-up from ListActiveApplyView and keeps its phone number for the call row.
 */
public class ApplyViewLoadCallback implements JsonCallback {
    public final Active_Apply_View_Activity activity;

    public ApplyViewLoadCallback(Active_Apply_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        DefaultValues.EMPTY_TEXT = "tel:" + json.optString("i_tel");
        // optString gives an empty string for a missing i_tel, so telUri is then only the bare
        // tel: prefix.
        activity.telUri = DefaultValues.EMPTY_TEXT;
        UiHelper.bindTitleNameValueText(activity.context, R.id.i_tel, "客户电话", json.optString("i_tel"), "拨打");
        for (int id : new int[] {R.id.i_name, R.id.i_remark, R.id.i_reply, R.id.i_otime, R.id.i_pay_status, R.id.i_money, R.id.i_pay_otime,
                R.id.i_pay_money_user, R.id.i_pay_sn_user, R.id.i_pay_money_weixin, R.id.i_pay_sn_weixin}) {
            // Each JSON key equals the view id's resource entry name, such as i_remark for
            // R.id.i_remark; absent keys show as empty text.
            UiHelper.setValueText(activity.context, id, json.optString(activity.getResources().getResourceEntryName(id)));
        }
    }
}
