/*
 * Collects a name in one text input and posts it as i_name to the group-add endpoint when the
 * apply header button is pressed. AgentGroupAddResponse handles the reply and receives this
 * activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.AgentGroupAddResponse;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Agent_Set_Group_Add_Activity extends BaseActivity {

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set_group_add);
        context = this;
        UiHelper.setupTitleBar(this, "\u5206\u9500\u540d\u79f0");
        new KeyboardHeightListener(this);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                // The value is read when the button is clicked, not when the screen opens.
                params.put("i_name", UiHelper.getValueText(context, R.id.i_name));
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentSetGroupAdd", params, new AgentGroupAddResponse(Agent_Set_Group_Add_Activity.this));
            }
        });

        // Binds i_name as a text input with an empty initial value; the remaining strings are
        // display text.
        UiHelper.bindInputItem(context, R.id.i_name, "text", "\u5206\u9500\u540d\u79f0", "", "\u70b9\u6b64\u8f93\u5165\u5206\u9500\u540d\u79f0");
    }

    /**
     * Has the signature of a layout onClick handler. It closes the screen without setting a
     * result, so the list screen receives no 1002 from this path.
     */
    public void Back(View v) {
        finish();
    }
}
