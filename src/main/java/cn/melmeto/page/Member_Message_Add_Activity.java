/*
 * Composes a message for the user whose id arrives in the intent extra "id" and posts its text
 * with that id to the add-message endpoint, leaving the reply to MemberMessageSaveCallback, which
 * receives this activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.UiHelper;

import app.action.MemberMessageSaveCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Member_Message_Add_Activity extends BaseActivity {

    public Context context;
    /**
     * Sent as i_user with each post.
     */
    public String userId = "0";

    public Member_Message_Add_Activity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_message_add);

        context = Member_Message_Add_Activity.this;

        // 监听键盘
        new KeyboardHeightListener(this);

        // id
        userId = getIntent().getStringExtra("id");

        // 设置标题栏
        UiHelper.setupTitleBar(this, "发送站内信");

        // 发送
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 提交数据
                HashMap<String, String> content = new HashMap<>();
                content.put("i_content", UiHelper.getValueText(context, R.id.i_content));
                content.put("i_user", userId);

                // This handler neither finishes the screen nor sets a result itself.
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/ListMemberMessageAdd", content, new MemberMessageSaveCallback(Member_Message_Add_Activity.this));
            }
        });
        // 取消
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Closes without setResult, so the caller receives the default canceled code
                // rather than 1002 and does not reload.
                finish();
            }
        });

        // 内容
        UiHelper.bindInputItem(context, R.id.i_content, "", "发送内容", "", "点此输入发送内容");

        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("发送");

    }

    public void Back(View view) {
        finish();
    }

}
