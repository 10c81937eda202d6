/*
 * Sets the mini-program app secret (小程序密钥). onCreate shows the authorized app id row as "--" plus
 * an input for the secret. It loads the current state with an empty request to SetWXAPPKeyPre, and
 * the activity goes to MiniKeyAppidCallback. The apply button posts only the typed secret to
 * SetWXAPPKey with AppidKeySuccessCallback, without asking for confirmation.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.action.AppidKeySuccessCallback;
import app.action.MiniKeyAppidCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Mini_Key_Appid_Activity extends BaseActivity {
    public Context context;

    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_key_appid);
        context = this;
        UiHelper.setupTitleBar(this, "小程序密钥");
        new KeyboardHeightListener(this);
        View submit = findViewById(R.id.i_apply);
        submit.findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> postData = new HashMap<>();
                // Only the secret is sent; the app id row is display-only and is not part of the
                // request.
                postData.put("i_WXAPP_AppSecret", UiHelper.getValueText(context, R.id.i_WXAPP_AppSecret));
                UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetWXAPPKey", postData, new AppidKeySuccessCallback(Mini_Key_Appid_Activity.this));
            }
        });
        UiHelper.bindTitleValue(context, R.id.i_appid_show, "小程序授权ID", "--");
        UiHelper.bindInputItem(context, R.id.i_WXAPP_AppSecret, "", "小程序密钥", "", "点此输入小程序密钥");
        // This is the same i_item view that received the click listener, so relabeling it to 设置
        // keeps the listener.
        TextView applyText = submit.findViewById(R.id.i_item);
        applyText.setText("设置");
        // The pre-load runs last, after both rows are bound.
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetWXAPPKeyPre", new HashMap<String, String>(), new MiniKeyAppidCallback(Mini_Key_Appid_Activity.this));
    }
}
