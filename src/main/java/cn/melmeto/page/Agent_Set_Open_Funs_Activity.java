/*
 * Edits one agent permission, whether distributors may be opened, as a single switch row. Current
 * settings are loaded from the shared AgentSetPre endpoint through AgentSetOpenFunsResponse. The
 * header apply button posts the switch value to AgentSetOpenFuns, handled by
 * AgentSetOpenFunsCallback.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.AgentSetOpenFunsCallback;
import app.action.AgentSetOpenFunsResponse;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Agent_Set_Open_Funs_Activity extends BaseActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set_open_funs);

        // 初始化上下文
        context = this;

        View actionBarView = findViewById(R.id.i_action_bar);
        UiHelper.setupTitleBar(this, "分销商权限");

        new KeyboardHeightListener(this);

        View applyBtn = actionBarView.findViewById(R.id.i_header_apply);
        applyBtn.setVisibility(View.VISIBLE);
        applyBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String,String> params = new HashMap<>();
                // The value is read at click time, after any toggles made through the row's own
                // click handler.
                params.put("i_agent_open_funs", UiHelper.getValueText(context,R.id.i_agent_open_funs));
                UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/AgentSetOpenFuns",params,new AgentSetOpenFunsCallback(Agent_Set_Open_Funs_Activity.this));
            }
        });

        UiHelper.bindSwitchItem(context,R.id.i_agent_open_funs, "允许开通","0");

        findViewById(R.id.i_agent_open_funs).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Flips the value that the apply button later reads through getValueText.
                UiHelper.toggleSwitch(context,R.id.i_agent_open_funs);
            }
        });

        // 加载当前设置
        HashMap<String,String> p = new HashMap<>();
        // The request carries no parameters; only the reply handler differs from the sibling
        // settings screens.
        UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/AgentSetPre",p,new AgentSetOpenFunsResponse(Agent_Set_Open_Funs_Activity.this));

    }

    /**
     * Public method taking a View, the signature a layout android:onClick attribute requires.
     */
    public void Back(View view) {
        finish();
    }
}
