/*
 * Edits an agent's withdrawal rules: the minimum and maximum amount per withdrawal, a note, and a
 * review switch. onCreate binds the four form rows, then posts an empty request to AgentSetPre and
 * hands the reply to AgentSetMoneyOutLoadCallback. The header apply button reads the current row
 * values and posts them to AgentSetMoneyOut, and FinishMoneyOutCallback handles that reply.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.AgentSetMoneyOutLoadCallback;
import app.action.FinishMoneyOutCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Agent_Set_Money_Out_Activity extends BaseActivity {
    /**
     * Holds this activity so the anonymous click listeners below can pass it to UiHelper, since
     * inside them this refers to the listener.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set_money_out);

        // 初始化上下文
        context = this;

        View actionBarView = findViewById(R.id.i_action_bar);
        UiHelper.setupTitleBar(this, "提现设置");

        new KeyboardHeightListener(this);

        View applyBtn = actionBarView.findViewById(R.id.i_header_apply);
        applyBtn.setVisibility(View.VISIBLE);
        applyBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Each parameter key equals the name of the view id it is read from. Values are
                // read at click time, so they reflect the latest edits and toggles.
                HashMap<String, String> params = new HashMap<>();
                params.put("i_agent_money_out_min", UiHelper.getValueText(context,R.id.i_agent_money_out_min));
                params.put("i_agent_money_out_max", UiHelper.getValueText(context,R.id.i_agent_money_out_max));
                params.put("i_agent_money_out_intr", UiHelper.getValueText(context,R.id.i_agent_money_out_intr));
                params.put("i_agent_money_out_pass", UiHelper.getValueText(context,R.id.i_agent_money_out_pass));
                UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/AgentSetMoneyOut",params,new FinishMoneyOutCallback(Agent_Set_Money_Out_Activity.this));
            }
        });

        // The review row is a switch bound with "0". The toggleSwitch call below flips the value
        // that getValueText returns when the form is submitted.
        UiHelper.bindSwitchItem(context,R.id.i_agent_money_out_pass, "提现审核","0");
        findViewById(R.id.i_agent_money_out_pass).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context,R.id.i_agent_money_out_pass);
            }
        });
        // Both amount rows use the "number" input type, start with an empty value and show a hint;
        // the note row takes free text.
        UiHelper.bindInputItem(context,R.id.i_agent_money_out_min, "number","最低金额", "", "点此输入单笔提现最低金额");
        UiHelper.bindInputItem(context,R.id.i_agent_money_out_max, "number","最高金额", "", "点此输入单笔提现最高金额");
        UiHelper.bindInputItem(context,R.id.i_agent_money_out_intr, "text","提现备注", "", "点此输入提现备注");

        // 加载当前设置
        HashMap<String,String> p = new HashMap<>();
        UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/AgentSetPre",p,new AgentSetMoneyOutLoadCallback(Agent_Set_Money_Out_Activity.this));

    }

    /**
     * Public method taking a View, the signature a layout android:onClick attribute requires.
     */
    public void Back(View view) {
        finish();
    }
}
