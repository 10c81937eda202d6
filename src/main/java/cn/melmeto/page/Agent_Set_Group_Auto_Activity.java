/*
 * Edits one group's settings behind three switches (i_auto, i_auto_reg, i_auto_buy) and two amount
 * inputs (i_money, i_money_buy). The group id comes from the launching intent's id extra and is
 * sent with both the pre-fill request and the submit. onCreate binds the switches at 0 and hides
 * both amount fields before requesting current values, which go to AgentSetGroupAutoCallback. The
 * apply button posts all five values, and AgentGroupAutoResponse handles the reply.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.AgentGroupAutoResponse;
import app.action.AgentSetGroupAutoCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Agent_Set_Group_Auto_Activity extends BaseActivity {

    public Context context;
    /**
     * The 0 default is overwritten in onCreate by getStringExtra, which returns null when the id
     * extra is absent.
     */
    public String groupId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set_group_auto);
        context = this;
        groupId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "\u81ea\u52a8\u664b\u7ea7");
        new KeyboardHeightListener(this);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // All five values are posted, and this handler does not skip an amount whose
                // switch is off or whose field is hidden.
                HashMap<String, String> params = new HashMap<>();
                params.put("id", groupId);
                params.put("i_money", UiHelper.getValueText(context, R.id.i_money));
                params.put("i_money_buy", UiHelper.getValueText(context, R.id.i_money_buy));
                params.put("i_auto", UiHelper.getValueText(context, R.id.i_auto));
                params.put("i_auto_reg", UiHelper.getValueText(context, R.id.i_auto_reg));
                params.put("i_auto_buy", UiHelper.getValueText(context, R.id.i_auto_buy));
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentSetGroupMoney", params, new AgentGroupAutoResponse(Agent_Set_Group_Auto_Activity.this));
            }
        });

        // Each switch is bound with 0. The pre-fill request at the end of onCreate is issued only
        // after these defaults are in place.
        UiHelper.bindSwitchItem(context, R.id.i_auto, "\u4e1a\u7ee9\u5b8c\u6210\u81ea\u52a8\u664b\u7ea7", "0");
        UiHelper.bindSwitchItem(context, R.id.i_auto_reg, "\u6ce8\u518c\u81ea\u52a8\u664b\u7ea7", "0");
        UiHelper.bindSwitchItem(context, R.id.i_auto_buy, "\u81ea\u8eab\u6d88\u8d39\u81ea\u52a8\u664b\u7ea7", "0");

        // This switch only toggles, because it has no amount field to show or hide.
        findViewById(R.id.i_auto_reg).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context, R.id.i_auto_reg);
            }
        });

        // Each amount field is only shown while its switch is on
        findViewById(R.id.i_auto).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Toggles first, then reads the new value back. For example, 0 becomes 1, so
                // i_money is shown; pressing again gives 0 and hides it.
                UiHelper.toggleSwitch(context, R.id.i_auto);
                if (UiHelper.getValueText(context, R.id.i_auto).equals("1")) {
                    findViewById(R.id.i_money).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_money).setVisibility(View.GONE);
                }
            }
        });

        // Same pattern as i_auto, except it controls the visibility of i_money_buy.
        findViewById(R.id.i_auto_buy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context, R.id.i_auto_buy);
                if (UiHelper.getValueText(context, R.id.i_auto_buy).equals("1")) {
                    findViewById(R.id.i_money_buy).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_money_buy).setVisibility(View.GONE);
                }
            }
        });

        // Both amount fields start hidden to match their switches' 0 default. In this class, only
        // the click handlers above change their visibility.
        findViewById(R.id.i_money).setVisibility(View.GONE);
        UiHelper.bindInputItem(context, R.id.i_money, "number", "\u56e2\u961f\u4e1a\u7ee9(\u5143)", "", "\u70b9\u6b64\u8f93\u5165\u56e2\u961f\u4e1a\u7ee9");
        findViewById(R.id.i_money_buy).setVisibility(View.GONE);
        UiHelper.bindInputItem(context, R.id.i_money_buy, "number", "\u6d88\u8d39\u91d1\u989d(\u5143)", "", "\u70b9\u6b64\u8f93\u5165\u6d88\u8d39\u91d1\u989d");

        // Requests the group's current settings using the same id the submit will send.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", groupId);
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentSetGroupPre", params, new AgentSetGroupAutoCallback(this));
    }

    /**
     * Closes the screen without submitting anything.
     */
    public void Back(View v) {
        finish();
    }
}
