/*
 * Fills the company settings form from a JSON response. Each of the five response fields is copied
 * into the view whose identifier has the same name.
 */
package app.action;

import static app.util.UiHelper.setValueText;

import cn.melmeto.R;
import app.callback.JsonCallback;

import cn.melmeto.page.Mini_Open_SetCompany_Activity;

import org.json.JSONObject;

public class CompanyInfoCallback implements JsonCallback {
    public final Mini_Open_SetCompany_Activity activity;

    public CompanyInfoCallback(final Mini_Open_SetCompany_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(final JSONObject data) {
        // optString returns an empty string for a missing key, so an absent field is written as
        // empty text.
        setValueText(this.activity.context, R.id.i_com_name, data.optString("i_com_name"));
        setValueText(this.activity.context, R.id.i_com_code, data.optString("i_com_code"));
        setValueText(this.activity.context, R.id.i_user_name, data.optString("i_user_name"));
        setValueText(this.activity.context, R.id.i_user_weixin, data.optString("i_user_weixin"));
        setValueText(this.activity.context, R.id.i_user_tel, data.optString("i_user_tel"));
    }
}
