/*
 * Fills the automatic group settings form from a JSON response. Two amount fields and three
 * switches are set from the response, then each amount field is shown only while its paired switch
 * reads "1".
 */
package app.action;

import android.view.View;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Agent_Set_Group_Auto_Activity;

import org.json.JSONObject;

public class AgentSetGroupAutoCallback implements JsonCallback {

    public final Agent_Set_Group_Auto_Activity activity;

    public AgentSetGroupAutoCallback(Agent_Set_Group_Auto_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.setValueText(activity.context, R.id.i_money, json.optString("i_money"));
        UiHelper.setValueText(activity.context, R.id.i_money_buy, json.optString("i_money_buy"));

        UiHelper.setSwitchValue(activity.context, R.id.i_auto, json.optString("i_auto"));
        UiHelper.setSwitchValue(activity.context, R.id.i_auto_reg, json.optString("i_auto_reg"));
        UiHelper.setSwitchValue(activity.context, R.id.i_auto_buy, json.optString("i_auto_buy"));

        // The switch values are read back just after being set above, so i_auto_buy controls
        // i_money_buy and i_auto controls i_money. Any value other than "1" hides the field.
        if (UiHelper.getValueText(activity.context, R.id.i_auto_buy).equals("1")) {
            activity.findViewById(R.id.i_money_buy).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.i_money_buy).setVisibility(View.GONE);
        }

        if (UiHelper.getValueText(activity.context, R.id.i_auto).equals("1")) {
            activity.findViewById(R.id.i_money).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.i_money).setVisibility(View.GONE);
        }
    }
}
