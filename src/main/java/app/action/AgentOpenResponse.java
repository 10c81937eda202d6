/*
 * Fills the two switch rows of the agent-open settings screen from a JSON reply. It then shows or
 * hides the second switch and its note, based on the first switch's value.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Agent_Set_Open_Activity;

import org.json.JSONObject;

public class AgentOpenResponse implements JsonCallback {
    public final Agent_Set_Open_Activity activity;

    public AgentOpenResponse(Agent_Set_Open_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject object) {
        UiHelper.bindSwitchItem(
                this.activity.context,
                R.id.i_agent_show,
                "允许申请",
                object.optString("i_agent_show")
        );

        UiHelper.bindSwitchItem(
                this.activity.context,
                R.id.i_agent_open_pay,
                "有交易后才可以申请",
                object.optString("i_agent_open_pay")
        );

        // 8 and 0 are View.GONE and View.VISIBLE, so the pay switch and its note stay hidden
        // unless i_agent_show reads "1".
        int visibility = 8;
        // The check reads the value back from the view after binding, not from the JSON.
        if(UiHelper.getValueText(this.activity.context,R.id.i_agent_show).equals("1")){
            visibility = 0;
        }
        this.activity.findViewById(R.id.i_agent_open_pay).setVisibility(visibility);
        this.activity.findViewById(R.id.i_agent_open_pay_intr).setVisibility(visibility);
    }
}
