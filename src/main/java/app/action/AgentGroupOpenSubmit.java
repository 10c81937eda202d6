/*
 * Runs when a dialog reports success: it posts the stored group item's id to the server and, once
 * a JSON response arrives, sets the activity's resultCode field to 1002 and reloads its group
 * list.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import core.app.util.AgentGroupItem;
import app.util.UiHelper;
import cn.melmeto.page.Agent_Set_Group_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class AgentGroupOpenSubmit implements SuccessCallback {
    private final Agent_Set_Group_Activity activity; private final AgentGroupItem item;
    public AgentGroupOpenSubmit(Agent_Set_Group_Activity activity, AgentGroupItem item) {
        this.activity = activity;
        this.item = item;
    }
    @Override
    public void onSuccess() {
        HashMap<String, String> input = new HashMap<>();
        input.put("id", item.id);
        // The activity is only changed inside the response callback, so the list reloads after the
        // server has handled the request and not before.
        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/AgentSetGroupOpen", input, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                activity.resultCode = 1002;
                activity.loadGroups();
            }
        });
    }
}
