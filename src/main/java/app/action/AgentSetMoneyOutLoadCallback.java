/*
 * Fills the settings form of Agent_Set_Money_Out_Activity from a JSON response, writing three text
 * fields and one switch, each read from the key that matches its view id.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Agent_Set_Money_Out_Activity;

import org.json.JSONObject;

public class AgentSetMoneyOutLoadCallback implements JsonCallback {
    public final Agent_Set_Money_Out_Activity activity;

    public AgentSetMoneyOutLoadCallback(Agent_Set_Money_Out_Activity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(JSONObject response) {
        // optString returns an empty string for a missing key, so an absent value blanks the field
        // instead of throwing.
        UiHelper.setValueText(activity.context, R.id.i_agent_money_out_min, response.optString("i_agent_money_out_min"));
        UiHelper.setValueText(activity.context, R.id.i_agent_money_out_max, response.optString("i_agent_money_out_max"));
        UiHelper.setValueText(activity.context, R.id.i_agent_money_out_intr, response.optString("i_agent_money_out_intr"));
        UiHelper.bindSwitchItem(activity.context, R.id.i_agent_money_out_pass, "提现审核", response.optString("i_agent_money_out_pass"));
    }
}
