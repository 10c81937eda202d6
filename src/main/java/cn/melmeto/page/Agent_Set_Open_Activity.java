/*
 * Edits whether users may apply to become agents and whether they must have made a transaction
 * first. Two switch rows are bound with "0", and the second row and its note are shown only while
 * the first reads "1". Current settings come from AgentSetPre through AgentOpenResponse. The
 * header apply button posts both switch values to AgentSetOpen, handled by
 * AgentSetOpenResultHandler.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.AgentOpenResponse;
import app.action.AgentSetOpenResultHandler;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Agent_Set_Open_Activity extends BaseActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set_open);

        // 初始化上下文
        context = this;

        View actionBarView = findViewById(R.id.i_action_bar);
        UiHelper.setupTitleBar(this, "申请设置");

        new KeyboardHeightListener(this);

        View applyBtn = actionBarView.findViewById(R.id.i_header_apply);
        applyBtn.setVisibility(View.VISIBLE);
        applyBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String,String> params = new HashMap<>();
                // Both values are sent even while the second row is hidden, so its last state
                // still reaches the server.
                params.put("i_agent_show", UiHelper.getValueText(context,R.id.i_agent_show));
                params.put("i_agent_open_pay", UiHelper.getValueText(context,R.id.i_agent_open_pay));
                UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/AgentSetOpen",params,new AgentSetOpenResultHandler(Agent_Set_Open_Activity.this));
            }
        });

        UiHelper.bindSwitchItem(context,R.id.i_agent_show, "允许申请","0");
        UiHelper.bindSwitchItem(context,R.id.i_agent_open_pay, "有交易后才可以申请","0");
        findViewById(R.id.i_agent_show).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Toggles first, then reads the new value. Going from "0" to "1" reveals the
                // dependent row and its note, and any value other than "1" hides both.
                UiHelper.toggleSwitch(context,R.id.i_agent_show);
                if (UiHelper.getValueText(context,R.id.i_agent_show).equals("1")){
                    findViewById(R.id.i_agent_open_pay).setVisibility(View.VISIBLE);
                    findViewById(R.id.i_agent_open_pay_intr).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.i_agent_open_pay).setVisibility(View.GONE);
                    findViewById(R.id.i_agent_open_pay_intr).setVisibility(View.GONE);
                }
            }
        });

        // 初始化 UI 状态
        findViewById(R.id.i_agent_open_pay).setVisibility(View.GONE);

        // This row starts hidden just above and becomes visible only through the i_agent_show
        // handler.
        findViewById(R.id.i_agent_open_pay).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context,R.id.i_agent_open_pay);
            }
        });

        // 加载当前设置
        HashMap<String,String> p = new HashMap<>();
        // Same AgentSetPre endpoint as the other agent settings screens, with a reply handler
        // specific to this screen.
        UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/AgentSetPre",p,new AgentOpenResponse(Agent_Set_Open_Activity.this));

    }

    public void Back(View view) {
        finish();
    }
}
