/*
 * Collects one free-text introduction and submits it as an agent application. On tap, submit reads
 * the i_content field and posts it as i_agent_apply_intr, passing the response to
 * ApplyAgentSuccessCallback with this activity. Cancel and Back only finish the screen.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.action.ApplyAgentSuccessCallback;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;
import app.callback.DebouncedClickListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class User_Apply_Agent_Activity extends BaseActivity {

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply_agent);
        context = this;
        new KeyboardHeightListener(this);
        // 设置标题栏
        UiHelper.setupTitleBar(this, "小星代言人");
        // 设置提交按钮的文本
        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("提交");
        // 设置提交按钮的点击事件
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                // The field is read at tap time, so the request carries whatever text is in it
                // then.
                params.put("i_agent_apply_intr", UiHelper.getValueText(context, R.id.i_content));
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentApplyBase", params, new ApplyAgentSuccessCallback(User_Apply_Agent_Activity.this));
            }
        });
        // 设置取消按钮的点击事件
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        //初始化文本输入框 Start
        UiHelper.bindInputItem(context, R.id.i_content, "", "相关介绍", "", "请输入个人/团队介绍(140字内)");
        //初始化文本输入框 End
    }

    /**
     * Public with one View parameter, matching the signature needed by an android:onClick
     * attribute; it only closes the screen.
     */
    public void Back(View v) {
        finish();
    }
}
