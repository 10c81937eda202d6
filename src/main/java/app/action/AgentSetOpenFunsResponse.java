/*
 * Fills the switch item i_agent_open_funs from the server response and gives it a fixed title.
 */
package app.action;

import android.content.Context;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Agent_Set_Open_Funs_Activity;

import org.json.JSONObject;

public class AgentSetOpenFunsResponse implements JsonCallback {

    public final Agent_Set_Open_Funs_Activity activity;

    public AgentSetOpenFunsResponse(Agent_Set_Open_Funs_Activity activity) {
        this.activity = activity;
    }
    @Override public void onResponse(JSONObject json) {
        Context context = activity.context;
        String title = "允许开通";
        int canAdd = R.id.i_agent_open_funs;
        // optString returns an empty string when the key is absent. In that case the switch is
        // still bound instead of the call failing.
        String str = json.optString("i_agent_open_funs");
        UiHelper.bindSwitchItem(context, canAdd, title, str);
    }
}
