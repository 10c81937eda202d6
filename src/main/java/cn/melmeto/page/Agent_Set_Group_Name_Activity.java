/*
 * Renames one group. The id from the launching intent's id extra is posted to the pre-fill
 * endpoint, and AgentGroupNameCallback handles that reply. The apply header button posts the id
 * and the i_name input to the rename endpoint, and AgentSetGroupNameCallback handles that reply.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.AgentGroupNameCallback;
import app.action.AgentSetGroupNameCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Agent_Set_Group_Name_Activity extends BaseActivity {

    public Context context;
    public String groupId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set_group_name);
        context = this;
        // getStringExtra returns null when the id extra is absent, replacing the 0 default.
        groupId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "\u5206\u9500\u540d\u79f0");
        new KeyboardHeightListener(this);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", groupId);
                // The name is read at click time, so edits made after the pre-fill are sent.
                params.put("i_name", UiHelper.getValueText(context, R.id.i_name));
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentSetGroupName", params, new AgentSetGroupNameCallback(Agent_Set_Group_Name_Activity.this));
            }
        });

        UiHelper.bindInputItem(context, R.id.i_name, "text", "\u5206\u9500\u540d\u79f0", "", "\u70b9\u6b64\u8f93\u5165\u5206\u9500\u540d\u79f0");

        // Issued after bindInputItem, so i_name is already bound when the pre-fill response
        // arrives.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", groupId);
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentSetGroupPre", params, new AgentGroupNameCallback(this));
    }

    /**
     * Closes the screen without sending the rename.
     */
    public void Back(View v) {
        finish();
    }
}
