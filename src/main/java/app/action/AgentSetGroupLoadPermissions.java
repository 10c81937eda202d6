/*
 * Fills the group permission page from a server reply: each of the three keys i_per_1, i_per_2 and
 * i_per_3 is written into the view with the same id.
 */
package app.action;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Agent_Set_Group_Per_Activity;

public class AgentSetGroupLoadPermissions implements JsonCallback {
    public final Agent_Set_Group_Per_Activity activity;

    public AgentSetGroupLoadPermissions(Agent_Set_Group_Per_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        // optString gives an empty string for an absent key instead of throwing, so a partial
        // reply still fills every field.
        UiHelper.setValueText(activity.context, R.id.i_per_1, data.optString("i_per_1"));
        UiHelper.setValueText(activity.context, R.id.i_per_2, data.optString("i_per_2"));
        UiHelper.setValueText(activity.context, R.id.i_per_3, data.optString("i_per_3"));
    }
}
