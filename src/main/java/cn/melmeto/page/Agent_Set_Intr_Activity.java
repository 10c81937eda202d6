/*
 * Edits one free-text field, i_agent_intr, that is not tied to any group id. The screen loads the
 * current value from the pre-fill endpoint, and AgentIntroCallback handles that reply. The apply
 * header button posts the edited text, and AgentSetIntrCallback handles that reply.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.AgentIntroCallback;
import app.action.AgentSetIntrCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Agent_Set_Intr_Activity extends BaseActivity {

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set_intr);
        context = this;
        UiHelper.setupTitleBar(this, "\u5206\u9500\u8bf4\u660e");
        new KeyboardHeightListener(this);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                // The text is read at click time, so the submit carries whatever is in the input
                // then.
                params.put("i_agent_intr", UiHelper.getValueText(context, R.id.i_agent_intr));
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentSetIntr", params, new AgentSetIntrCallback(Agent_Set_Intr_Activity.this));
            }
        });

        // Bound with an empty label and initial value; only the hint string is set.
        UiHelper.bindInputItem(context, R.id.i_agent_intr, "text", "", "", "\u70b9\u6b64\u8f93\u5165\u5206\u9500\u8bf4\u660e");

        // Unlike the group screens, no id is sent, so this request carries an empty map.
        HashMap<String, String> params = new HashMap<>();
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentSetPre", params, new AgentIntroCallback(this));
    }

    /**
     * Closes the screen without saving the text.
     */
    public void Back(View v) {
        finish();
    }
}
