/*
 * Puts the i_agent_intr text from a server JSON reply into the agent introduction view of the
 * given screen.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Agent_Set_Intr_Activity;

import org.json.JSONObject;

public class AgentIntroCallback implements JsonCallback {

    public final Agent_Set_Intr_Activity activity;

    public AgentIntroCallback(Agent_Set_Intr_Activity activity) {
        this.activity = activity;
    }

    /**
     * optString returns an empty string for a missing key, so the view is cleared rather than the
     * call failing.
     */
    @Override
    public void onResponse(JSONObject json2) {
        // 填充说明
        UiHelper.setValueText(activity.context, R.id.i_agent_intr, json2.optString("i_agent_intr"));
    }
}
