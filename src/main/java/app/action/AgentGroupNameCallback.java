/*
 * Takes the response loaded for the agent group-name page and writes its i_name value into the
 * i_name field of that page.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Agent_Set_Group_Name_Activity;

import org.json.JSONObject;

/**
 * AgentGroupNameCallback：加载代理小组名称回调。
 * 成功后显示小组名称。
 */
public class AgentGroupNameCallback implements JsonCallback {
    public final Agent_Set_Group_Name_Activity activity;

    public AgentGroupNameCallback(Agent_Set_Group_Name_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject rst) {
        // optString yields an empty string when i_name is missing, so the field is cleared rather
        // than left unchanged.
        UiHelper.setValueText(this.activity.context, R.id.i_name, rst.optString("i_name"));
    }
}
