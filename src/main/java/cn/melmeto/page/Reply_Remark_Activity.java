/*
 * Lets the user write a reply for the entry whose id arrives as the "id" extra. On open, it binds
 * the reply input and posts that id to a prefetch endpoint, whose response ReplyRemarkCallback
 * handles. The header submit button posts the typed text together with the same id, and
 * ReplyRemarkSaveCallback handles that response.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.action.ReplyRemarkCallback;
import app.action.ReplyRemarkSaveCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Reply_Remark_Activity extends BaseActivity {
    // ==== 公共变量 ====
    public Context context;
    // ==== 页面 ====
    public String replyId = "0";
    public Reply_Remark_Activity() {
        new ArrayList<>();
    }

    // 返回
    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_remark);

        // 上下文
        context = this;

        Intent intent = getIntent();
        // The same id is sent both by the prefetch below and by every submit.
        replyId = intent.getStringExtra("id");

        UiHelper.setupTitleBar(this, "回复信息");

        KeyboardHeightListener keyboardHeightListener = new KeyboardHeightListener(this);

        // 标题右上角提交按钮
        View applyButton = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply);
        applyButton.setVisibility(View.VISIBLE);
        applyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 请求参数
                HashMap<String, String> params = new HashMap<>();
                // The text is read when submit is tapped, so the latest edit is sent.
                params.put("i_reply", UiHelper.getValueText(context, R.id.i_reply));
                params.put("id", replyId);
                // 提交请求
                UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListReplyStoreRemark", params, new ReplyRemarkSaveCallback(Reply_Remark_Activity.this));
            }
        });

        // 设置回复输入框
        UiHelper.bindInputItem(context, R.id.i_reply, "", "回复信息", "", "点此输入回复信息");

        // 请求参数
        HashMap<String, String> params = new HashMap<>();
        // The prefetch is posted only after the reply input has been bound above.
        params.put("id", replyId);
        // 提交请求
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListReplyStoreRemarkPre", params, new ReplyRemarkCallback(this));
    }
}
