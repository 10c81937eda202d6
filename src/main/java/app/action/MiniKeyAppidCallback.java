/*
 * Copies the "i_WXAPP_AppID" and "i_WXAPP_AppSecret" values from the server reply into two text
 * views on the page.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Mini_Key_Appid_Activity;

import org.json.JSONObject;

public class MiniKeyAppidCallback implements JsonCallback {
    public final Mini_Key_Appid_Activity page;

    public MiniKeyAppidCallback(Mini_Key_Appid_Activity page) {
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        // The ID value is written to the view with id i_appid_show, while the secret goes to a
        // view named after its own key.
        UiHelper.setValueText(page.context, R.id.i_appid_show, jSONObject.optString("i_WXAPP_AppID"));
        UiHelper.setValueText(page.context, R.id.i_WXAPP_AppSecret, jSONObject.optString("i_WXAPP_AppSecret"));
    }
}
