/*
 * Fills three text fields of Mini_Key_Pay_Activity from a JSON response, putting i_WXAPP_AppID
 * into i_appid_show and the PayId and PayKey values into views of the same names.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Mini_Key_Pay_Activity;

import org.json.JSONObject;

public class MiniKeyPayFiller implements JsonCallback {
    private final Mini_Key_Pay_Activity activity;

    public MiniKeyPayFiller(Mini_Key_Pay_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(JSONObject json) {
        // optString returns "" for absent keys, so a missing value clears the field.
        UiHelper.setValueText(activity.context,R.id.i_appid_show,json.optString("i_WXAPP_AppID"));
        UiHelper.setValueText(activity.context,R.id.i_WXAPP_PayId,json.optString("i_WXAPP_PayId"));
        UiHelper.setValueText(activity.context,R.id.i_WXAPP_PayKey,json.optString("i_WXAPP_PayKey"));
    }
}
