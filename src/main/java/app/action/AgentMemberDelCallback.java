/*
 * After a confirmation succeeds, asks the server to delete the agent member at a stored list
 * position. On response it drops that member from the screen's list, switches the empty view and
 * refreshes the adapter. The member object is read before the request is sent, so the response
 * removes that object and not whatever sits at the index by then.
 */
package app.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import base.app.model.AgentMember;
import cn.melmeto.page.Agent_Member_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class AgentMemberDelCallback implements SuccessCallback {
    private final Agent_Member_Activity activity;
    private final int position;

    public AgentMemberDelCallback(Agent_Member_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        // Read here, before the async request, so that a list shifted while the request is pending
        // still loses the intended entry.
        final AgentMember member = activity.items.get(this.position);
        params.put("id", member.id);
        UiHelper.postRequest(this.activity.context, "https://api.appdemo.example/BaseApiUser/StoreAgentMemberApplyDel", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                // Removes this member wherever it now sits in the list.
                activity.items.remove(member);
                // The empty placeholder is shown only once the last member is gone.
                activity.emptyView.setVisibility(activity.items.size() == 0 ? View.VISIBLE : View.GONE);
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
