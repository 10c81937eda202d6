/*
 * Edits three numeric values of one group, read from the inputs i_per_1 to i_per_3. The id from
 * the launching intent's id extra is posted to the pre-fill endpoint, and
 * AgentSetGroupLoadPermissions handles that reply. The apply header button posts the id and all
 * three values to the submit endpoint, and AgentSetGroupSubmit handles that reply.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.AgentSetGroupLoadPermissions;
import app.action.AgentSetGroupSubmit;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Agent_Set_Group_Per_Activity extends BaseActivity {

    public Context context;
    public String groupId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set_group_per);
        context = this;
        // getStringExtra returns null when the id extra is absent, replacing the 0 default.
        groupId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "\u63d0\u6210\u6bd4\u4f8b");
        new KeyboardHeightListener(this);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", groupId);
                // The three inputs are sent as read, with no range or format check in this class.
                params.put("i_per_1", UiHelper.getValueText(context, R.id.i_per_1));
                params.put("i_per_2", UiHelper.getValueText(context, R.id.i_per_2));
                params.put("i_per_3", UiHelper.getValueText(context, R.id.i_per_3));
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentSetGroupPer", params, new AgentSetGroupSubmit(Agent_Set_Group_Per_Activity.this));
            }
        });

        // Each input is bound with the number type and an empty initial value. The pre-fill
        // request below is issued only after all three are bound.
        UiHelper.bindInputItem(context, R.id.i_per_1, "number", "\u83b7\u5f97\u4e00\u7ea7\u7c89\u4e1d\u6d88\u8d39\u4e1a\u7ee9\u63d0\u6210\u6bd4\u4f8b", "", "\u70b9\u6b64\u8f93\u5165\u63d0\u6210\u6bd4\u4f8b");
        UiHelper.bindInputItem(context, R.id.i_per_2, "number", "\u83b7\u5f97\u4e8c\u7ea7\u7c89\u4e1d\u6d88\u8d39\u4e1a\u7ee9\u63d0\u6210\u6bd4\u4f8b", "", "\u70b9\u6b64\u8f93\u5165\u63d0\u6210\u6bd4\u4f8b");
        UiHelper.bindInputItem(context, R.id.i_per_3, "number", "\u83b7\u5f97\u4e09\u7ea7\u7c89\u4e1d\u6d88\u8d39\u4e1a\u7ee9\u63d0\u6210\u6bd4\u4f8b", "", "\u70b9\u6b64\u8f93\u5165\u63d0\u6210\u6bd4\u4f8b");

        HashMap<String, String> params = new HashMap<>();
        // Only the id is sent for the pre-fill; the three values come back in the response.
        params.put("id", groupId);
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentSetGroupPre", params, new AgentSetGroupLoadPermissions(this));
    }

    /**
     * Closes the screen without submitting the values.
     */
    public void Back(View v) {
        finish();
    }
}
