/*
 * Edits one sign-up entry identified by the "i_sn" intent extra. onCreate binds four empty input
 * fields, then posts the entry's id to the view endpoint, handing the reply to ApplyViewCallback.
 * The header apply button sends the id and the current values of all four inputs to the modify
 * endpoint, with the reply handled by ApplyModCallback. Back returns result code 2222 with a
 * refresh flag before finishing.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.UiHelper;
import app.callback.KeyboardHeightListener;
import app.callback.DebouncedClickListener;
import base.app.handler.ApplyModCallback;
import base.app.handler.ApplyViewCallback;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Active_Apply_Mod_Activity extends BaseActivity {
    public String applySn = "0";
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_apply_mod);
        context = this;
        // Constructed only for its side effects; no reference to it is kept.
        new KeyboardHeightListener(this);
        UiHelper.setupTitleBar(this, "信息编辑");
        // getStringExtra returns null if the extra is missing, and that value is sent as-is in
        // both requests.
        applySn = getIntent().getStringExtra("i_sn");


        // The apply button in the shared action bar is hidden by default and is shown only on this
        // screen.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Active_Apply_Mod_Activity.this.applyActivity();
            }
        });


        // The fields start empty with placeholder hints; the second field is bound with the
        // "phone" type.
        UiHelper.bindInputItem(context, R.id.i_name, "", "客户姓名", "", "点此输入客户姓名");
        UiHelper.bindInputItem(context, R.id.i_tel, "phone", "客户电话", "", "点此输入客户电话");
        UiHelper.bindInputItem(context, R.id.i_remark, "", "客户备注", "", "点此输入客户备注");
        UiHelper.bindInputItem(context, R.id.i_reply, "", "商家备注", "", "点此输入商家备注");

        HashMap<String, String> map = new HashMap<>();
        map.put("i_sn", applySn);
        String url = "https://api.app.example/BaseApiUser/ListActiveApplyView";
        // The view request is sent after the inputs are bound, so its callback works with fields
        // that already exist.
        UiHelper.postRequest(context, url, map, new ApplyViewCallback(this));


    }


    // 提交报名信息修改
    private void applyActivity() {
        HashMap<String, String> map = new HashMap<>();

        // All four values are read at tap time, so whatever the user has edited is what gets
        // submitted.
        map.put("i_sn", applySn);
        map.put("i_name", UiHelper.getValueText(context, R.id.i_name));
        map.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
        map.put("i_remark", UiHelper.getValueText(context, R.id.i_remark));
        map.put("i_reply", UiHelper.getValueText(context, R.id.i_reply));
        String url = "https://api.app.example/BaseApiUser/ListActiveApplyMod";
        UiHelper.postRequest(context, url, map, new ApplyModCallback(this));
    }


    public void Back(View v) {
        // Sets result code 2222 with the flag extra before finishing, so the caller receives it in
        // onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("jsmithBackNeedRefresh", true);
        setResult(2222, intent);
        finish();
    }

}
