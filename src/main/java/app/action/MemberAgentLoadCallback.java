/*
 * Builds the agent level choices of Member_Agent_Activity from a JSON response and shows the
 * member's current level. Each i_list entry becomes an OptionItem in server order, and the entry
 * whose id equals i_agent is bound to the i_service row.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import app.model.OptionItem;
import cn.melmeto.R;
import cn.melmeto.page.Member_Agent_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberAgentLoadCallback implements JsonCallback {
    public final Member_Agent_Activity activity;

    public MemberAgentLoadCallback(Member_Agent_Activity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(JSONObject response) {
        // The list is replaced rather than appended to, so a second response never duplicates the
        // choices.
        activity.agentLevels = new ArrayList<>();
        JSONArray i_list = response.optJSONArray("i_list");
        for (int i = 0; i < i_list.length(); i++) {
            // With i_agent "2" and entries 1 and 2, only entry 2 is bound to the row, yet both are
            // added as choices below.
            if (i_list.optJSONObject(i).optString("id").equals(response.optString("i_agent"))) {
                UiHelper.bindTitleNameValueVisible(activity.context, R.id.i_service, "分销级别", i_list.optJSONObject(i).optString("i_name"), i_list.optJSONObject(i).optString("id"));
            }
            activity.agentLevels.add(new OptionItem(i_list.optJSONObject(i).optString("id"), i_list.optJSONObject(i).optString("i_name")));
        }
    }
}
