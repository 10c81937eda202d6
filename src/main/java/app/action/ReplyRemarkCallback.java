/*
 * Loads an existing reply into the reply remark screen by writing the response's i_reply string to
 * the i_reply view, or an empty string when the key is missing.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Reply_Remark_Activity;

import org.json.JSONObject;

public class ReplyRemarkCallback implements JsonCallback {

    public final Reply_Remark_Activity activity;

    public ReplyRemarkCallback(Reply_Remark_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        UiHelper.setValueText(activity.context, R.id.i_reply, response.optString("i_reply"));
    }
}
